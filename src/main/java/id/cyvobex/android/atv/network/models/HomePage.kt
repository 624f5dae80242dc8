/*
 * Holds one home page section as read from JSON through Gson's SerializedName keys: its id,
 * status, type, ad image links, API URL, label, images and title, with getApiUrl handing back the
 * URL as a non-null string.
 */
package id.cyvobex.android.atv.network.models

import com.google.gson.annotations.SerializedName

/**
 * type is the only parameter without a default, so code that builds one by hand must supply it.
 */
data class HomePage(
    @SerializedName("id")var id: Int? = 0,
    @SerializedName("description") var description: String? = "",
    @SerializedName("status") var status: String? ="",
    @SerializedName("type") var type: HomepageTypes,
    @SerializedName("is_connected") var is_connected: String = "",
    @SerializedName("url_image_ads_medium") var url_image_ads_medium: String = "",
    @SerializedName("url_image_ads_small") var url_image_ads_small: String = "",
    @SerializedName("api_url") var apiUrl: String? = "",
    @SerializedName("label") var label: String = "",
    @SerializedName("image_url") var imageUrl: String = "",
    @SerializedName("image_url_text") var imageUrlText: String = "",
    @SerializedName("image_url_text_web") var imageUrlTextWeb: String = "",
    @SerializedName("title") var title: String = ""
) {

    // userId is accepted but not used; the stored URL is returned as is
    fun getApiUrl(userId: String): String {
        // A null apiUrl comes back as an empty string.
        return apiUrl?: ""
    }
}
