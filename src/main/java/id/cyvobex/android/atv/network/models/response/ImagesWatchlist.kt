/*
 * Holds one nullable poster string that defaults to empty when omitted.
 */
package id.cyvobex.android.atv.network.models.response

data class ImagesWatchlist(
    val big_poster: String? = ""
)
