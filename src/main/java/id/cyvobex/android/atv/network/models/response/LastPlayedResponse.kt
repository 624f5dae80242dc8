/*
 * Maps Gson keys to mutable nullable fields; both ids default to -1 and the duration to 0.
 */
package id.cyvobex.android.atv.network.models.response

import com.google.gson.annotations.SerializedName

data class LastPlayedResponse(
    @SerializedName("datacontent_core_id")
    var dataContentCoreID: Int? = -1,

    @SerializedName("last_duration")
    var lastDuration: Long? = 0,

    @SerializedName("id")
    var contentID: Int? = -1
)
