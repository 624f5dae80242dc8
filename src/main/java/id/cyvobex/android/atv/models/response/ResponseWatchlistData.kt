/*
 * Carries the list of watchlist entries from the JSON "data" array, on top of ResponseStatus.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.WatchlistData

/**
 * Declared var, so callers can replace the list after parsing.
 */
data class ResponseWatchlistData(
    @SerializedName("data")
    var watchListData : ArrayList<WatchlistData>,
) : ResponseStatus()
