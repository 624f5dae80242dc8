/*
 * Holds only a single required integer id.
 */
package id.cyvobex.android.atv.models.request

data class EPaymentRequest(
    val id: Int
)
