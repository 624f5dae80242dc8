/*
 * Does not extend ResponseStatus; it holds nullable data and a StatusRefreshToken status.
 */
package id.cyvobex.android.atv.models.response

class ResponseRefreshToken(val data: DataResponseVisitor?, val status: StatusRefreshToken)
