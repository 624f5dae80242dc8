/*
 * Groups watchlist Content items, read from the JSON key items, with a type string.
 */
package id.cyvobex.android.atv.models

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.network.models.Content

data class WatchlistData(
    @SerializedName("items") var contents: ArrayList<Content>,
    var type: String
)
