/*
 * Wraps suggested search keywords, which Gson reads from the keywords key; the class is
 * parcelable.
 */
package id.cyvobex.android.atv.network.models.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResponseSuggestionSearch(
    @SerializedName("keywords")
    val keywords: List<String>
) : Parcelable
