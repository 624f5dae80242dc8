/*
 * Holds device id, id token and platform strings, all empty by default; only platform keeps its
 * property name as its key.
 */
package id.cyvobex.android.atv.models.request

import com.google.gson.annotations.SerializedName

data class LoginGoogleRequest(
    @SerializedName("device_id")
    var deviceId: String = "",

    @SerializedName("id_token")
    var idToken: String = "",

    var platform: String = ""
)
