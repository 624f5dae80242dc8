/*
 * Pairs a Channel read from the JSON data key with what ResponseStatus supplies.
 */
package id.cyvobex.android.atv.models

import com.google.gson.annotations.SerializedName

import id.cyvobex.android.atv.models.response.ResponseStatus

data class ResponseChannelById(
    @SerializedName("data")
    val channel: Channel
): ResponseStatus()
