/*
 * Gson maps the snake_case JSON keys of one recommended content item onto these properties through
 * the SerializedName annotations.
 */
package id.cyvobex.android.atv.models

import com.google.gson.annotations.SerializedName

/**
 * Only thumbPoster and bundle are nullable, and only bundle has a default, so every other argument
 * is required when built in Kotlin.
 */
data class SingularRecommend (
    @SerializedName("show_likes_count")
    var showLikesCount: String,

    @SerializedName("show_views_count")
    val showViewsCount: String,

    @SerializedName("subcategory_id")
    val subcategoryId: Int,

    @SerializedName("big_poster")
    val bigPoster: String,

    @SerializedName("id_content")
    val idContent: Int,

    @SerializedName("id_content_core")
    val idContentCore: Int,

    @SerializedName("thumb_poster")
    val thumbPoster: String?,

    @SerializedName("views_count")
    val viewsCount: Int,

    @SerializedName("title")
    val title: String,

    @SerializedName("bundle")
    val bundle: List<Int>? = null
)
