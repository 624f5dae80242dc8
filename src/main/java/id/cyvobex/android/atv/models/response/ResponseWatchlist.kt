/*
 * A watchlist reply holding only a status, which defaults to a fresh Status() when omitted.
 */
package id.cyvobex.android.atv.models.response

import id.cyvobex.android.atv.models.Status

data class ResponseWatchlist(
    val status: Status = Status(),
)
