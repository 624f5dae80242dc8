/*
 * Describes a single channel content item: its people, category, images, flags and metadata. The
 * property names are in snake_case, so they match JSON keys directly when read by name.
 */
package id.cyvobex.android.atv.network.models.response

import id.cyvobex.android.atv.models.Category

data class ResponseContentChannel(
    val actors: List<Actor>,
    val category: Category,
    val content_core: ContentCore,
    val content_type: String,
    val directors: List<Director>,
    val duration_minute: Int,
    val id: Int,
    val images: Images,
    val is_branded: Boolean,
    val is_exclusive: Boolean,
    val content_core_id: Int = -1,
    val is_free: Boolean,
    val is_geoblocked: Boolean,
    val is_original: Boolean,
    val is_recommended: Boolean,
    val rating: String,
    val seasons: List<Any>,
    val show_likes_count: Boolean,
    val show_views_count: Boolean,
    val sub_category: SubCategory,
    val synopsis: Any,
    val tags: List<Tag>,
    val title: String,
    val year: Int
)
