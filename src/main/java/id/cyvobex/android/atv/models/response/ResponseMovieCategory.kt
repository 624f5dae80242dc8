/*
 * Maps the "data" key onto content, a list of Content items; meta and status come from
 * ResponseStatus.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.network.models.Content

data class ResponseMovieCategory(@SerializedName("data") val content: ArrayList<Content>) : ResponseStatus()
