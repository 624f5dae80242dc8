/*
 * Carries the "data" key as a nullable EPG list, plus inherited meta and status.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.EPG

data class ResponseEpg(@SerializedName("data") var data: List<EPG>?) : ResponseStatus()
