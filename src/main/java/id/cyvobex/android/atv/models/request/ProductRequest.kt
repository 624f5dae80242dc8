/*
 * Pairs a required msisdn with a payment method, which is serialized as pay_method.
 */
package id.cyvobex.android.atv.models.request

import com.google.gson.annotations.SerializedName

data class ProductRequest(
    val msisdn: String,
    @SerializedName("pay_method") val payMethod: String
)
