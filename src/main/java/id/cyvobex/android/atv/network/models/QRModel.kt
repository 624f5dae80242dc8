/*
 * Holds a QR response that Gson fills from the unique_code, qr_url and timer JSON keys.
 */
package id.cyvobex.android.atv.network.models

import com.google.gson.annotations.SerializedName

data class QRModel(
    @SerializedName("unique_code") val unique_code: String? = "",
    @SerializedName("qr_url") val qr_url: String? = "",
    @SerializedName("timer") val timer: Int? = null,
)
