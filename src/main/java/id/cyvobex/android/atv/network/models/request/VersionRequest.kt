/*
 * Request body that carries one integer, which Gson serializes under the JSON key "code".
 */
package id.cyvobex.android.atv.network.models.request

import com.google.gson.annotations.SerializedName

data class VersionRequest (
  @SerializedName("code")
  val code: Int,
)
