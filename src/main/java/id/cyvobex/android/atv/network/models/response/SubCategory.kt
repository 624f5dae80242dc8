/*
 * Pairs a subcategory's numeric id with its name; both are required.
 */
package id.cyvobex.android.atv.network.models.response

data class SubCategory(
    val id: Int,
    val name: String
)
