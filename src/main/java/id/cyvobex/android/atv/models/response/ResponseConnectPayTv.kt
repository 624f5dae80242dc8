/*
 * Extends ResponseStatus with one ResponseData payload taken from the data key.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName

data class ResponseConnectPayTv(
    @SerializedName("data")
    val responseData: ResponseData
) : ResponseStatus()
