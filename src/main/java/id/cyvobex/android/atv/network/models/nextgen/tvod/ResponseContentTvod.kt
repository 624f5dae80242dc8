/*
 * Gson-mapped wrapper for a list of Content items read from the JSON key "data". The list is
 * nullable.
 */
package id.cyvobex.android.atv.network.models.nextgen.tvod

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.network.models.Content

data class ResponseContentTvod(
  @SerializedName("data")
  val data: ArrayList<Content>? = arrayListOf()
)
