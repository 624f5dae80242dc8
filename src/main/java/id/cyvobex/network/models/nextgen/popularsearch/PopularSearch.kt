/*
 * Holds one popular-search entry parsed from JSON by Gson, with each property bound to its
 * snake_case key through @SerializedName. Every property is nullable and defaults to null, so a
 * key that is absent or null in the payload leaves that property null. Most flags, such as is_free
 * or is_original, arrive as strings; only is_connect is typed Boolean.
 */
package id.cyvobex.network.models.nextgen.popularsearch

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * which Gson can call before filling in fields. Properties typed Any? or List<Any?> take whatever
 * Gson produces for the raw JSON: a number becomes a Double, and an object becomes a map. Being a
 * data class, equals, hashCode and copy compare or copy all properties.
 */
data class PopularSearch(
    @SerializedName("end_date")
    val endDate: String? = null,
    @SerializedName("big_poster")
    val bigPoster: String? = null,
    @SerializedName("sub_category")
    val subCategory: String? = null,
    @SerializedName("synopsis_en")
    val synopsisEn: Any? = null,
    @SerializedName("year")
    val year: String? = null,
    @SerializedName("directors")
    val directors: List<String?>? = null,
    @SerializedName("rating")
    val rating: String? = null,
    @SerializedName("duration_minute")
    val durationMinute: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("url_square_poster")
    val urlSquarePoster: Any? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("tags_descriptions")
    val tagsDescriptions: List<String?>? = null,
    @SerializedName("start_date")
    val startDate: String? = null,
    @SerializedName("sub_category_en")
    val subCategoryEn: String? = null,
    @SerializedName("category_en")
    val categoryEn: String? = null,
    @SerializedName("is_original")
    val isOriginal: String? = null,
    @SerializedName("url_portrait_poster")
    val urlPortraitPoster: Any? = null,
    @SerializedName("is_exclusive")
    val isExclusive: String? = null,
    @SerializedName("countries")
    val countries: List<Any?>? = null,
    @SerializedName("synopsis")
    val synopsis: String? = null,
    @SerializedName("tags")
    val tags: List<String?>? = null,
    @SerializedName("actors")
    val actors: List<String?>? = null,
    @SerializedName("is_geoblock")
    val isGeoblock: String? = null,
    @SerializedName("url_web_banner_detail")
    val urlWebBannerDetail: Any? = null,
    @SerializedName("is_recommended")
    val isRecommended: String? = null,
    @SerializedName("is_branded")
    val isBranded: String? = null,
    @SerializedName("is_connect")
    val isConnect: Boolean? = null,
    @SerializedName("url_wide_poster")
    val urlWidePoster: String? = null,
    @SerializedName("is_free")
    val isFree: String? = null,
    @SerializedName("thumb_poster")
    val thumbPoster: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("status")
    val status: String? = null
)
