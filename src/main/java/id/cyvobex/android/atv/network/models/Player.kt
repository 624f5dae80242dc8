package id.cyvobex.android.atv.network.models

import com.google.gson.annotations.SerializedName

/**
 * Defaults give an empty play URL and a default Config.
 */
open class Player(
    @SerializedName("play_url") val playUrl: String = "",
    @SerializedName("player") val config: Config = Config()
) {
    companion object {
        // The playback state that the players' position ticks report as ready.
        const val STATE_READY = com.google.android.exoplayer2.Player.STATE_READY
    }
}
