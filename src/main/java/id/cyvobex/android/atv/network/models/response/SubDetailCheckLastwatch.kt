/*
 * Holds a last-duration record with nullable, mutable fields defaulting to zero, read by Gson and
 * parcelable through generated code.
 */
package id.cyvobex.android.atv.network.models.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubDetailCheckLastwatch(
    @SerializedName("last_duration") var last_duration: Long? = 0,
    @SerializedName("id") var id : Int?=0,
    @SerializedName("id_content_core") var id_content_core : Int?=0
) : Parcelable
