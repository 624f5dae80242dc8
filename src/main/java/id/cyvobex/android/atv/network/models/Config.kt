/*
 * Stream configuration decoded from JSON by Gson and passed between Android components as a
 * Parcelable; every field defaults to empty or zero.
 */
package id.cyvobex.android.atv.network.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Config(
    @SerializedName("contentCore_id")
    var contentCoreId: String = "",
    val drm: Boolean = false,
    val hls: String = "",
    @SerializedName("last_duration")
    val lastDuration: Int = 0,
    val mpd: String = "",
    val url: String = "",
    @SerializedName("k")
    val key: String = ""
): Parcelable
