/*
 * A response with no fields of its own, so it carries only what ResponseStatus declares.
 */
package id.cyvobex.android.atv.models.response

class ResponseVoucher: ResponseStatus() {
}
