/*
 * A Gson response wrapper that pairs a play_url string, empty by default, with an optional nested
 * player payload.
 */
package id.cyvobex.android.atv.network.models.nextgen.player

import com.google.gson.annotations.SerializedName

data class ResponsePlayerNextGenV2(
    @SerializedName("play_url") val playUrl: String? = "",
    @SerializedName("player") val player: ResponsePlayerNG? = null
)
