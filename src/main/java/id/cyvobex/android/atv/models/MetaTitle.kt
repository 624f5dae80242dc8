/*
 * Gson maps the JSON keys "en_US" and "id_ID" onto nullable strings whose Kotlin defaults are
 * empty.
 */
package id.cyvobex.android.atv.models

import com.google.gson.annotations.SerializedName

data class MetaTitle(
    @SerializedName("en_US") val enUS: String? = "",
    @SerializedName("id_ID") val idID: String? = ""
)
