/*
 * Wraps one required Pagination value, which Gson maps to the JSON key pagination.
 */
package id.cyvobex.android.atv.models.nextgen

import com.google.gson.annotations.SerializedName

import id.cyvobex.android.atv.models.Pagination

data class PaginateMeta(
    @SerializedName("pagination")
    var pagination: Pagination
)
