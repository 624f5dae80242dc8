/*
 * Gson-mapped id and title pair, both nullable, defaulting to 0 and empty.
 */
package id.cyvobex.android.atv.models

import com.google.gson.annotations.SerializedName

data class DeeplinkCluster(
    @SerializedName("id")
    var id: Int? = 0,

    @SerializedName("title")
    var title: String? = ""
)
