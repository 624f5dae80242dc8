/*
 * Immutable content record whose five Any-typed fields accept values of any type, so callers must
 * check or cast them.
 */
package id.cyvobex.android.atv.network.models.response

data class ContentCore(
    val channel_code: String,
    val column_code: Any,
    val duration_minute: Int,
    val episode: Any,
    val id: Int,
    val image_path: String,
    val path_trailer: Any,
    val season: Any,
    val title: Any
)
