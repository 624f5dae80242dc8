/*
 * Pairs an order id with a URL; neither has a default value.
 */
package id.cyvobex.android.atv.models.response

data class SpinData(
    val order_id: Int,
    val url: String
)
