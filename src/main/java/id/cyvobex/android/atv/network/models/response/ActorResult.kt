/*
 * Actor record without SerializedName annotations, so its snake_case property names serve directly
 * as JSON keys. Only id is non-nullable.
 */
package id.cyvobex.android.atv.network.models.response

data class ActorResult(
    val code: String?,
    val created: String?,
    val created_by: String?,
    val description: String?,
    val id: Int,
    val image: String?,
    val image_url: String?,
    val information: String?,
    val modified: String?,
    val modified_by: String?,
    val name: String?
)
