package id.cyvobex.android.atv.network.models.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the last-watch create call, e.g. {"content_core_id": "12", "last_duration": "125000"}.
 * Both values go out as JSON strings.
 */
data class ContinousWatchRequest(
  @SerializedName("content_core_id")
  val contentCoreId: String?,
  @SerializedName("last_duration")
  val lastDuration: String,
)
