/*
 * Token-refresh status: an integer code plus nullable client and server messages mapped from
 * snake_case JSON keys.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName

data class StatusRefreshToken(
    val code: Int,
    @SerializedName("message_client")
    val messageClient: String?,
    @SerializedName("message_server")
    var messageServer: String?
)
