/*
 * Holds three nullable logo strings that Gson reads by JSON key; the property names differ from
 * the keys, and each defaults empty.
 */
package id.cyvobex.android.atv.models.nextgen

import com.google.gson.annotations.SerializedName

data class LogoCyvoBex(
    @SerializedName("logo_androidtv")
    var logo_androidtv: String? = "",

    @SerializedName("logo_watermark_androidtv")
    var logo_androidtv_watermark: String? = "",

    @SerializedName("logo_backgroundcontent_androidtv")
    var logo_androidtv_backgroundcontent: String? = ""
)
