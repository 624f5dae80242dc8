/*
 * Parcelable Gson model with an active flag and two deeplink strings; the fields are nullable and
 * default to false and empty.
 */
package id.cyvobex.android.atv.network.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeeplinkCategory(
    @SerializedName("is_active")
    var isActive: Boolean? = false,
    @SerializedName("deeplink")
    var deeplink: String? = "",
    @SerializedName("internal_deeplink")
    var internalDeeplink: String? = ""
) : Parcelable
