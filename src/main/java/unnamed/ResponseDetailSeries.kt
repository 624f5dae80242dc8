/*
 * Gson maps a response body onto this class, reading its JSON "data" object into series while
 * extending ResponseStatus.
 */
package unnamed

import com.google.gson.annotations.SerializedName

import id.cyvobex.android.atv.models.Series
import id.cyvobex.android.atv.models.response.ResponseStatus

data class ResponseDetailSeries(
    @SerializedName("data")
    val series: Series
) : ResponseStatus()
