/*
 * Pairs a required phone number with a product id, serialized as billingPhone and id_product.
 */
package id.cyvobex.android.atv.models.request

import com.google.gson.annotations.SerializedName

data class PaymentRequest(
    @SerializedName("billingPhone")
    var phoneNumber: String,
    @SerializedName("id_product")
    var productId: Int
)
