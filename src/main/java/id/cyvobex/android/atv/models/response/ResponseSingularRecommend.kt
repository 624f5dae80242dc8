/*
 * Maps the "data" key onto recommend, a list of SingularRecommend entries, plus the meta and
 * status inherited from ResponseStatus.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.SingularRecommend

data class ResponseSingularRecommend(@SerializedName("data") val recommend: List<SingularRecommend>) : ResponseStatus()
