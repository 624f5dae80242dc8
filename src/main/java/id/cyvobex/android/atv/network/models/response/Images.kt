/*
 * Groups seven non-null image strings whose snake_case property names are used exactly as written.
 */
package id.cyvobex.android.atv.network.models.response

data class Images(
    val banner_landscape: String,
    val big_poster: String,
    val thumb_poster: String,
    val url_portrait_poster: String,
    val url_square_poster: String,
    val url_web_banner_detail: String,
    val url_wide_poster: String
)
