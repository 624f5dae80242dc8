/*
 * Pairs a non-null integer id with a non-null name string.
 */
package id.cyvobex.android.atv.network.models.response

data class Director(
    val id: Int,
    val name: String
)
