/*
 * Parcelable Gson model holding one nullable id, which defaults to -1.
 */
package id.cyvobex.android.atv.network.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContentCoreList(
    @SerializedName("id")
    var id: Int? = -1
): Parcelable
