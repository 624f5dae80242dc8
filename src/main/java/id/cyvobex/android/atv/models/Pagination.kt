/*
 * Holds paging counters that Gson fills from snake_case JSON keys, each counter defaulting to
 * zero, plus an optional cluster read from cluster_category.
 */
package id.cyvobex.android.atv.models

import com.google.gson.annotations.SerializedName

data class Pagination(
    val total: Int = 0,
    val count: Int = 0,
    @SerializedName("per_page")
    val perPage: Int = 0,
    @SerializedName("current_page")
    val currentPage: Int = 0,
    @SerializedName("total_page")
    val totalPage: Int = 0,
    @SerializedName("cluster_category")
    val deeplinkCluster: DeeplinkCluster? = null
)
