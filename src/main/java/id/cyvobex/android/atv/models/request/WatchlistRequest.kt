/*
 * Wraps an integer content id mapped to content_id, unlike ResetHistoryRequest's string id.
 */
package id.cyvobex.android.atv.models.request

import com.google.gson.annotations.SerializedName

data class WatchlistRequest(
    @SerializedName("content_id")
    var idContent: Int
)
