/*
 * Holds the in_watchlist flag. It is false unless set, and it is a var, so it can be changed after
 * parsing.
 */
package id.cyvobex.android.atv.network.models.nextgen.watchlist

import com.google.gson.annotations.SerializedName

data class ResponseWatchlistStatus(
  @SerializedName("in_watchlist")
  var inWatchlist: Boolean = false
)
