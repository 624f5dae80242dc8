/*
 * Open, mutable holder for the keys code, message_client and message_server; only code has no
 * default.
 */
package id.cyvobex.android.atv.network.models.response

import com.google.gson.annotations.SerializedName

open class ResponseCheckVersion(

    @SerializedName("code")
    var code: String?,

    @SerializedName("message_client")
    var messageClient: String? = null,

    @SerializedName("message_server")
    var messageServer: String? = null

    )
