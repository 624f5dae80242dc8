/*
 * Response model holding one title in English and Indonesian variants.
 */
package id.cyvobex.android.atv.network.models.response

data class Title(
    val en_US: String = "",
    val id_ID: String = ""
)
