/*
 * Gson maps the JSON keys "wording" and "next_url" onto these fields, each defaulting to an empty
 * string.
 */
package id.cyvobex.android.atv.models

import com.google.gson.annotations.SerializedName

data class Link(
    @SerializedName("wording") var wording: String = "",
    @SerializedName("next_url") var nextUrl: String = ""
)
