/*
 * Carries one content item of a search response, filled by Gson from JSON, with each property name
 * used as its JSON key.
 */
package id.cyvobex.android.atv.network.models.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson starts from
 * these values: a missing key leaves null, false, 0, or -1 for id, duration_minute and score. Most
 * is_ flags are Strings, holding the JSON text as is.
 */
data class ContentSearch(
    val actors: List<String>? = null,
    val big_poster: String? = null,
    val category: String? = null,
    val category_en: String? = null,
    val countries: List<String>? = null,
    val directors: List<String>? = null,
    val duration_minute: Int = -1,
    val end_date: String? = null,
    val id: Int = -1,
    val is_branded: String? = null,
    val is_connect: Boolean = false,
    val is_exclusive: String? = null,
    @SerializedName("isTvod")
    val isTvod: Boolean = false,
    @SerializedName("price")
    val price: Int = 0,
    val is_free: String? = null,
    val is_geoblock: String? = null,
    val is_original: String? = null,
    val is_recommended: String? = null,
    val rating: String? = null,
    val score: Double = -1.0,
    val start_date: String? = null,
    val status: String? = null,
    val sub_category: String? = null,
    val sub_category_en: String? = null,
    val synopsis: String? = null,
    val synopsis_en: String? = null,
    val tags: List<String>? = null,
    val tags_descriptions: List<String>? = null,
    val thumb_poster: String? = null,
    val title: String? = null,
    val type: String? = null,
    val url_portrait_poster: String? = null,
    val url_square_poster: String? = null,
    val url_web_banner_detail: String? = null,
    val url_wide_poster: String? = null,
    val year: String? = null
)
