/*
 * Carries a customer id and a birth date string, serialized as customer_id and dob; both default
 * empty.
 */
package id.cyvobex.android.atv.models.request

import com.google.gson.annotations.SerializedName

data class CustomerPayTv(
    @SerializedName("customer_id")
    val customerId: String = "",
    @SerializedName("dob")
    val dateOfBirth: String = ""
)
