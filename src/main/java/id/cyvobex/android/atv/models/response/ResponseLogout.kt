/*
 * Has no fields of its own, only the meta and status from ResponseStatus.
 */
package id.cyvobex.android.atv.models.response

class ResponseLogout : ResponseStatus()
