/*
 * Extends ResponseStatus with a category list from the data key; the list is nullable, so callers
 * must check it.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.Category

data class ResponseCategory(
    @SerializedName("data")
    val categories: ArrayList<Category>?
) : ResponseStatus()
