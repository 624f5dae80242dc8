/*
 * Extends ResponseStatus with one Channel, not a list, taken from the data key.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.Channel

data class ResponseDetailChannel(
    @SerializedName("data")
    val channel: Channel
) : ResponseStatus()
