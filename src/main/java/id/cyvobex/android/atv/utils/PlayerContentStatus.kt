/*
 * Holds a status code, a message and optional limited-viewing details, read by Gson from the JSON
 * fields code, message and limited_viewing.
 */
package id.cyvobex.android.atv.utils

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.network.models.nextgen.player.PlayerLimitedViewing

data class PlayerContentStatus(
        @SerializedName("code") val code: Int,
        @SerializedName("message") val message: String,
        @SerializedName("limited_viewing") val limitedViewing: PlayerLimitedViewing? = null
)
