/*
 * Holds one channel's guide data: channel code and name, image, title, and its schedules.
 */
package id.cyvobex.android.atv.models

data class EPG(
    val category_id: Int,
    val channel_code: String,
    val channel_name: String,
    val has_tvod: Int,
    val id: String,
    val image_url: String,
    val title: String,
    val schedules: List<Schedules>
)
