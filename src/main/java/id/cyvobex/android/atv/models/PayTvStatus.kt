/*
 * Carries a pay-TV link status parsed by Gson; connect reads is_connected as an Int and is the
 * only mutable field.
 */
package id.cyvobex.android.atv.models

import com.google.gson.annotations.SerializedName

data class PayTvStatus(
    @SerializedName("is_connected")
    var connect: Int = 0,
    @SerializedName("image_url")
    val imageUrl: String = "",
    @SerializedName("customer_id")
    val customerId: String = "",
    @SerializedName("description")
    val description: String = ""
)
