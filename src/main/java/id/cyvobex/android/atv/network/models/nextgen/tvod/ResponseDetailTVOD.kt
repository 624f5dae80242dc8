/*
 * Holds a TVOD detail reply parsed by Gson: an active period string and terms-and-conditions text
 * under separate keys for two languages. All three are nullable and default to empty.
 */
package id.cyvobex.android.atv.network.models.nextgen.tvod

import com.google.gson.annotations.SerializedName

data class ResponseDetailTVOD(
  @SerializedName("activePeriode")
  val activePeriode: String? = "",
  @SerializedName("termsCondition_Id")
  val termsConditionId: String? = "",
  @SerializedName("termsCondition_En")
  val termsConditionEn: String? = ""
)
