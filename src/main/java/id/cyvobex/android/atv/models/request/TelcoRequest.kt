/*
 * Pairs an integer id with an msisdn string, both required at construction.
 */
package id.cyvobex.android.atv.models.request

data class TelcoRequest(
    val id: Int,
    val msisdn: String
)
