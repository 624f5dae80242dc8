/*
 * Wraps the HomePage entries carried under the key "data", together with the response code and
 * message, and inherits from ResponseStatus; the list may be null.
 */
package id.cyvobex.android.atv.network.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.response.ResponseStatus
import id.cyvobex.android.atv.network.models.HomePage

data class ResponseHomePage(
    @SerializedName("data")
    val homePage: ArrayList<HomePage>?,
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String
) : ResponseStatus()
