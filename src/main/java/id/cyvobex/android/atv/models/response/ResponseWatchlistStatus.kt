/*
 * Carries one watchlist status from the JSON "data" field; when constructed without an argument it
 * defaults to WatchlistStatus().
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.WatchlistStatus

data class ResponseWatchlistStatus (
    @SerializedName("data")
    val watchlistStatus: WatchlistStatus = WatchlistStatus()
) : ResponseStatus()
