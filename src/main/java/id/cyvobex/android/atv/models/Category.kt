/*
 * Gson-parsed category record; JSON keys content_count and api_member fill totalContent and
 * apiUrl.
 */
package id.cyvobex.android.atv.models

import com.google.gson.annotations.SerializedName

data class Category(
    var id: String = "",
    val name: String = "",
    @SerializedName("content_count")
    val totalContent: Int = 0,
    @SerializedName("api_member")
    val apiUrl: String = ""
)
