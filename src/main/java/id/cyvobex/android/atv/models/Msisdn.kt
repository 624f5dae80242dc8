/*
 * Gson-mapped record of an access token, number, pay-TV flag and user id; token and userId stay
 * reassignable.
 */
package id.cyvobex.android.atv.models

import com.google.gson.annotations.SerializedName

data class Msisdn(
    @SerializedName("access_token") var token: String? = null,
    @SerializedName("msisdn") val number: String? = null,
    @SerializedName("payTvConnected") val payTvConnected: Boolean = false,
    @SerializedName("user_id") var userId: String? = null
)
