/*
 * Response model pairing a numeric tag identifier with its display name.
 */
package id.cyvobex.android.atv.network.models.response

data class Tag(
    val id: Int,
    val name: String
)
