/*
 * Carries one nullable message string from a TVOD status reply, defaulting to empty.
 */
package id.cyvobex.android.atv.network.models.nextgen.tvod

import com.google.gson.annotations.SerializedName

data class ResponseStatusTVOD(
  @SerializedName("message")
  val message: String? = ""
)
