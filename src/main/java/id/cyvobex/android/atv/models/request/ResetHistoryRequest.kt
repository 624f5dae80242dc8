/*
 * Wraps a single string content id that Gson maps to the content_id key.
 */
package id.cyvobex.android.atv.models.request

import com.google.gson.annotations.SerializedName

data class ResetHistoryRequest(
    @SerializedName("content_id")
    var contentId: String
)
