/*
 * Holds a list of Content items with an id, name, url, total count and lastPaging counter.
 */
package id.cyvobex.android.atv.models

import id.cyvobex.android.atv.network.models.Content

data class GenericContent(
    val id: String = "",
    var name: String = "",
    var url: String = "",
    var total: Int = 0,
    val content: ArrayList<Content>,
    var lastPaging: Int = 0
)
