/*
 * Wraps a response code plus server and client messages, which Gson reads from snake_case keys.
 */
package id.cyvobex.android.atv.models

import com.google.gson.annotations.SerializedName

import id.cyvobex.android.atv.network.utils.IntegerUtils

data class Status(
        var code: Int = 0,
        @SerializedName("message_server")
        val messageServer: String = "",
        @SerializedName("message_client")
        val messageClient: String = ""
) {
    companion object {
        /**
         * 27 appears in this array and also as REGISTER_SUCCESS.
         */
        val SUCCESS = intArrayOf(0, 11,18, 27, 200)
        val INVALID_TOKEN = intArrayOf(1012, 1013, 1016,1015,1014,10001)
        val EXPIRED_TOKEN = intArrayOf(1017, 401, 10002)
        val REGISTER_SUCCESS = 27
        val LOGIN_MUST_VERIFY = 26
    }


    val isSuccessful
            get() = IntegerUtils.isStatusSuccess(code)

    fun isInvalidToken() =  IntegerUtils.isInvalidToken(code)

    /**
     * Checks EXPIRED_TOKEN directly, so for example a code of 401 or 10002 returns true.
     */
    fun isExpiredToken() = EXPIRED_TOKEN.contains(code)
}
