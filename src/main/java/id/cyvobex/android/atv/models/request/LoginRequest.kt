/*
 * Holds platform, device id, username and password strings, all empty by default; only deviceId is
 * serialized under another key.
 */
package id.cyvobex.android.atv.models.request

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    var platform: String = "",

    @SerializedName("device_id")
    var deviceId: String = "",

    var username: String = "",
    var password: String = ""
)
