/*
 * Carries one required user name, serialized under the JSON key username.
 */
package id.cyvobex.android.atv.models.request

import com.google.gson.annotations.SerializedName

data class ForgotPasswordRequest(
    @SerializedName("username")
    val userName: String
)
