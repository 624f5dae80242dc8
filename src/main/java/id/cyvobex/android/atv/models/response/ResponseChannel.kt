/*
 * Extends ResponseStatus with a channel list from the data key, declared non-null unlike
 * ResponseCategory's.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.Channel

data class ResponseChannel(
    @SerializedName("data")
    val channels: ArrayList<Channel>
) : ResponseStatus()
