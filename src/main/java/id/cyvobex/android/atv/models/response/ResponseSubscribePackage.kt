/*
 * Maps the "data" key onto subscribePackage, a list of SubscribePackage entries, plus the meta and
 * status inherited from ResponseStatus.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.SubscribePackage

data class ResponseSubscribePackage(@SerializedName("data") val subscribePackage: List<SubscribePackage>) : ResponseStatus()
