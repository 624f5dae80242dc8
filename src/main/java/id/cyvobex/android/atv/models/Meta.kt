/*
 * Gson-mapped metadata with an optional title and a Pagination that defaults to a fresh instance.
 */
package id.cyvobex.android.atv.models

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("title") val title: MetaTitle? = null,
    val pagination: Pagination = Pagination()
)
