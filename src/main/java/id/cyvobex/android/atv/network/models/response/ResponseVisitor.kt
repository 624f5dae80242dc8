/*
 * Wraps a visitor response whose data payload may be null.
 */
package id.cyvobex.android.atv.network.models.response

data class ResponseVisitor(
    val data: DataResponseVisitor?
)
