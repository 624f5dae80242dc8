/*
 * Describes one movie record that Gson builds from JSON, where the SerializedName annotations map
 * snake_case keys onto the properties, and that Android can pass between components as a
 * Parcelable. writeToParcel flattens the 23 properties in declaration order, and the CREATOR
 * companion rebuilds them by reading back in that same order, so the two lists must change
 * together. Defaults of empty strings and zero let a Movie be built with any subset of arguments.
 */
package id.cyvobex.android.atv.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.network.models.Player

data class Movie(
    val actor: String = "",
    @SerializedName("banner_url")
    val bannerUrl: String = "",
    @SerializedName("category_id")
    val categoryId: String = "",
    @SerializedName("category_name")
    val categoryName: String = "",
    @SerializedName("content_core_id")
    var contentCoreId: String = "",
    val director: String = "",
    @SerializedName("duration_minute")
    val durationMinute: String = "",
    val id: String = "",
    @SerializedName("image_url")
    val imageUrl: String = "",
    @SerializedName("likes_count")
    val likesCount: Int = 0,
    @SerializedName("path_trailer")
    val pathTrailer: String = "",
    val rating: String = "",
    @SerializedName("show_likes_count")
    val showLikesCount: String = "",
    @SerializedName("show_views_count")
    val showViewsCount: String = "",
    @SerializedName("subcategory_id")
    val subcategoryId: String = "",
    @SerializedName("subcategory_name")
    val subcategoryName: String = "",
    val synopsis: String = "",
    val tag: String = "",
    @SerializedName("thumb_url")
    val thumbUrl: String = "",
    val title: String = "",
    val type: String = "",
    @SerializedName("views_count")
    val viewsCount: Int = 0,
    val year: String = "",
) : Player(), Parcelable {
    /**
     * Returns 0 because no file descriptors or other special objects are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel has no field names, so values are written in strict positional order; adding,
     * removing or reordering a line here without the same change in createFromParcel shifts every
     * later value, for example moving likesCount would make a readInt consume a string's bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(this@Movie.actor)
        writeString(this@Movie.bannerUrl)
        writeString(this@Movie.categoryId)
        writeString(this@Movie.categoryName)
        writeString(this@Movie.contentCoreId)
        writeString(this@Movie.director)
        writeString(this@Movie.durationMinute)
        writeString(this@Movie.id)
        writeString(this@Movie.imageUrl)
        writeInt(this@Movie.likesCount)
        writeString(this@Movie.pathTrailer)
        writeString(this@Movie.rating)
        writeString(this@Movie.showLikesCount)
        writeString(this@Movie.showViewsCount)
        writeString(this@Movie.subcategoryId)
        writeString(this@Movie.subcategoryName)
        writeString(this@Movie.synopsis)
        writeString(this@Movie.tag)
        writeString(this@Movie.thumbUrl)
        writeString(this@Movie.title)
        writeString(this@Movie.type)
        writeInt(this@Movie.viewsCount)
        writeString(this@Movie.year)
    }

    companion object CREATOR : Parcelable.Creator<Movie> {
        /**
         * Passes the reads positionally to the primary constructor in writeToParcel's order; the
         * tenth and twenty-second reads are the two Int counters. Each !! throws
         * NullPointerException if a null string was read.
         */
        override fun createFromParcel(parcel: Parcel): Movie = Movie(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
        )

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<Movie?> = arrayOfNulls(size)
    }
}
