/*
 * Pairs a HomePage with its Content items, total and paging counter.
 */
package id.cyvobex.android.atv.network.models

data class HomePages(
    var homePage: HomePage?,
    var contents:ArrayList<Content> = arrayListOf(),
    var total: Int,
    var lastPaging: Int = 0,
)
