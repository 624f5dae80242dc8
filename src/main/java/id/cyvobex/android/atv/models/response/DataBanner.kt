/*
 * Holds an integer id and a content type that Gson maps to content_type.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName

data class DataBanner(
    val id: Int,
    @SerializedName("content_type")
    val contentType: String
)
