/*
 * Holds device, phone, platform and login strings, all defaulting to empty; deviceId maps to the
 * device_id JSON key.
 */
package id.cyvobex.android.atv.models.request

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    @SerializedName("device_id")
    var deviceId: String = "",
    val handphone: String = "",
    val platform: String = "",
    val username: String = "",
    val password: String = "",
)
