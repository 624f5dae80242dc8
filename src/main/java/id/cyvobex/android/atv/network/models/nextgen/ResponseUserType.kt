/*
 * Account type flags and premium details decoded by Gson; most flags are nullable and default to
 * false or an empty string.
 */
package id.cyvobex.android.atv.network.models.nextgen

import com.google.gson.annotations.SerializedName

/**
 * premiumValidUntil has no default, so Kotlin callers must pass it; only premium and pws can
 * change after construction.
 */
data class ResponseUserType(
    @SerializedName("pay_tv")
    val payTv: Boolean? = false,
    @SerializedName("premium")
    var premium: Boolean? = false,
    @SerializedName("free")
    val free: Boolean? = false,
    @SerializedName("vip")
    val vip: Boolean? = false,
    @SerializedName("pws")
    var pws: Boolean? = false,
    @SerializedName("promo_expired")
    val promoExpired: Boolean? = false,

    @SerializedName("premium_valid_until")
    val premiumValidUntil: String?,

    @SerializedName("premium_expired")
    val premiumExpired: Boolean = false,

    @SerializedName("user_type")
    val userType: String? = "",

    @SerializedName("label_user_type")
    val labelUserType: String? = ""
)
