/*
 * Extends ResponseStatus with a single Clips object taken from the data key.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.Clips

data class ResponseClips(
    @SerializedName("data")
    val clips: Clips
) : ResponseStatus()
