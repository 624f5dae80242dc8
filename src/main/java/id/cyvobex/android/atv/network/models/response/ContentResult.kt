/*
 * Groups a list of ContentSearch entries under one type string.
 */
package id.cyvobex.android.atv.network.models.response

data class ContentResult(
    val content_list: List<ContentSearch>,
    val type: String
)
