/*
 * Describes one watchlist item; numeric fields default to -1 and flags to false when built from
 * Kotlin without them.
 */
package id.cyvobex.android.atv.network.models.response

data class ResponseWatchlistNextgen(
    val content_type: String?= "",
    val duration_minute: Int=-1,
    val id: Int=-1,
    val images: ImagesWatchlist?,
    val is_branded: Boolean=false,
    val is_exclusive: Boolean=false,
    val is_free: Boolean=false,
    val is_geoblocked: Any,
    val is_original: Boolean=false,
    val is_recommended: Boolean=false,
    val rating: String?="",
    val show_likes_count: Boolean=false,
    val show_views_count: Boolean=false,
    val synopsis: String?="",
    val title: String?="",
    val userId: Int=-1,
    val year: Int=-1
) {
}
