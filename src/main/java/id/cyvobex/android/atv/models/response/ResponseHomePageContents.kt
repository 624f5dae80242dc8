/*
 * Maps the "data" key onto contents, a list of Content items; meta and status come from
 * ResponseStatus.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.network.models.Content

data class ResponseHomePageContents(@SerializedName("data") var contents: ArrayList<Content>) : ResponseStatus()
