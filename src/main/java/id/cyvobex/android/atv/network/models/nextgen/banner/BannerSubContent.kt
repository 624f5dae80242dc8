/*
 * Nested banner content whose fields Gson maps by their property names.
 */
package id.cyvobex.android.atv.network.models.nextgen.banner

data class BannerSubContent(
    val id: Int? = 0,
    val synopis: String? = "",
    val type: String? = "",
)
