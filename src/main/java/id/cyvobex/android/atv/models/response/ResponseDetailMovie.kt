/*
 * Extends ResponseStatus with a single Movie object taken from the data key.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.Movie

data class ResponseDetailMovie(
    @SerializedName("data")
    val movie: Movie
) : ResponseStatus()
