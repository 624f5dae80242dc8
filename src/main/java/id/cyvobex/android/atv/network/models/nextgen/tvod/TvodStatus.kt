/*
 * Maps a TVOD status reply to a required boolean from content_status and an optional string from
 * ex_content_status.
 */
package id.cyvobex.android.atv.network.models.nextgen.tvod

import com.google.gson.annotations.SerializedName

data class TvodStatus(
  @SerializedName("content_status")
  val contentStatus: Boolean,
  @SerializedName("ex_content_status")
  val expiredContent: String? = "",
)
