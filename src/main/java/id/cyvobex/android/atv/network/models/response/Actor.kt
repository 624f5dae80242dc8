/*
 * Plain record pairing a non-null integer id with a non-null name. Without SerializedName, the
 * property names are the keys.
 */
package id.cyvobex.android.atv.network.models.response

data class Actor(
    val id: Int,
    val name: String
)
