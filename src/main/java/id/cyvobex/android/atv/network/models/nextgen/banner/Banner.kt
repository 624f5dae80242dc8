/*
 * Banner item decoded by Gson, with image, next and popup URLs and optional nested content.
 */
package id.cyvobex.android.atv.network.models.nextgen.banner

import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("id")
    val id: String? = "",

    @SerializedName("title")
    val title: String? = "",

    @SerializedName("type")
    val type: Int? = 0,

    @SerializedName("image_url")
    val image_url: String? = "",

    @SerializedName("next_url")
    val next_url: String? = "",

    @SerializedName("image_popup")
    val image_popup: String? = "",

    @SerializedName("image_popup_web")
    val image_popup_web: String? = "",

    @SerializedName("content")
    val content: BannerSubContent? = null,

    var isFocus:Boolean = false
)
