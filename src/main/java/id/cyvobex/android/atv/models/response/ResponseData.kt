/*
 * Holds a list of Program entries that Gson maps from the event key.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.Program

data class ResponseData(
    @SerializedName("event")
    val program: List<Program>
)
