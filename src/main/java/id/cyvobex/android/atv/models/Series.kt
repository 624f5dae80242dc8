/*
 * Holds one series record whose properties map to the JSON keys named in each @SerializedName, and
 * lets it travel through an Android Parcel, for example inside an Intent. writeToParcel flattens
 * the fields in constructor order, and encodes the nested season list as a presence flag, a count
 * and each Season's own record. CREATOR reads the same sequence back and rebuilds the object
 * positionally. The two sides share nothing but the Parcel, so their orders must stay identical:
 * adding, removing or reordering a field in one without the other shifts every later value.
 */
package id.cyvobex.android.atv.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Series (
    @SerializedName("actor") 	var actor		: String? 	= "",
    @SerializedName("banner_url") 	val bannerUrl		: String 	= "",
    @SerializedName("category_id") 	val categoryId	: String 	= "",
    @SerializedName("category_name") 	val categoryName	: String 	= "",
    @SerializedName("content_core_id") 	val contentCoreId	: String 	= "",
    @SerializedName("director") 	val director		: String 	= "",
    @SerializedName("duration_minute") 	val durationMinute	: String 	= "",
    @SerializedName("id")			val id		: String 	= "",
    @SerializedName("image_url") 	val imageUrl		: String 	= "",
    @SerializedName("likes_count") 	val likesCount	: Int 		= 0,
    @SerializedName("path_trailer") 	val pathTrailer	: String 	= "",
    @SerializedName("rating") 		val rating		: String 	= "",
    @SerializedName("seasons") 	val seasons		: List<Season>? = null,
    @SerializedName("show_likes_count") 	val showLikesCount	: String 	= "",
    @SerializedName("show_views_count") 	val showViewsCount	: String 	= "",
    @SerializedName("subcategory_id") 	val subcategoryId	: String 	= "",
    @SerializedName("subcategory_name") 	val subcategoryName	: String 	= "",
    @SerializedName("synopsis") 	val synopsis		: String 	= "",
    @SerializedName("tag") 		val tag			: String 	= "",
    @SerializedName("thumb_url") 	val thumbUrl		: String 	= "",
    @SerializedName("title") 		val title			: String 	= "",
    @SerializedName("type") 		val type			: String 	= "",
    @SerializedName("views_count") 	val viewsCount	: Int 		= 0,
    @SerializedName("year") 		val year			: String 	= ""
) : Parcelable {

    // Returns 0 because no field is a file descriptor or other object that needs a content flag.
    override fun describeContents(): Int {
        return 0
    }

    // Writes Strings and Ints in declaration order; actor is the only nullable String, and a null
    // there round-trips because readString returns null for a string written as null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with (parcel) {
            writeString(actor)
            writeString(bannerUrl)
            writeString(categoryId)
            writeString(categoryName)
            writeString(contentCoreId)
            writeString(director)
            writeString(durationMinute)
            writeString(id)
            writeString(imageUrl)
            writeInt(likesCount)
            writeString(pathTrailer)
            writeString(rating)
            // Presence flag, then the count and each season in order
            if (seasons == null) {
                // A null list writes only this 0, so the reader must not expect a count after it.
                writeInt(0)
            } else {
                writeInt(1)
                // Example: two seasons produce 1, 2, then two Season records; an empty list
                // produces 1, 0, which reads back as an empty list rather than null.
                writeInt(seasons.size)
                for (season in seasons) {
                    // Each Season writes itself into the same Parcel, so its layout must match
                    // what Season.CREATOR consumes in createFromParcel below.
                    season.writeToParcel(this, flags)
                }
            }
            writeString(showLikesCount)
            writeString(showViewsCount)
            writeString(subcategoryId)
            writeString(subcategoryName)
            writeString(synopsis)
            writeString(tag)
            writeString(thumbUrl)
            writeString(title)
            writeString(type)
            writeInt(viewsCount)
            writeString(year)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Series> = object : Parcelable.Creator<Series> {
            override fun createFromParcel(parcel: Parcel): Series {
                // Reads follow the write order exactly; every String except actor goes through !!
                // in the constructor call, so a null read for any of them throws
                // NullPointerException.
                val actor				= parcel.readString()
                val bannerUrl			= parcel.readString()
                val categoryId		= parcel.readString()
                val categoryName		= parcel.readString()
                val contentCoreId		= parcel.readString()
                val director			= parcel.readString()
                val durationMinute		= parcel.readString()
                // Named seriesId locally but lands in the id property, because the constructor
                // call below is positional.
                val seriesId			= parcel.readString()
                val imageUrl			= parcel.readString()
                val likesCount		= parcel.readInt()
                val pathTrailer		= parcel.readString()
                val rating				= parcel.readString()
                // Any nonzero flag means a count and that many Season records follow; the count
                // also sizes the ArrayList up front.
                val seasons			= if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<Season>(size)
                    for (i in 0 until size) {
                        list.add(Season.CREATOR.createFromParcel(parcel))
                    }
                    list
                } else {
                    null
                }
                val showLikesCount		= parcel.readString()
                val showViewsCount		= parcel.readString()
                val subcategoryId		= parcel.readString()
                val subcategoryName	= parcel.readString()
                val synopsis			= parcel.readString()
                val tag				= parcel.readString()
                val thumbUrl			= parcel.readString()
                val title				= parcel.readString()
                val type				= parcel.readString()
                val viewsCount		= parcel.readInt()
                val year				= parcel.readString()

                // Arguments are positional, so their order must match the constructor's parameter
                // order as well as the parcel order; swapping two String arguments would compile
                // and silently mix up fields.
                return Series(
                    actor,
                    bannerUrl!!,
                    categoryId!!,
                    categoryName!!,
                    contentCoreId!!,
                    director!!,
                    durationMinute!!,
                    seriesId!!,
                    imageUrl!!,
                    likesCount,
                    pathTrailer!!,
                    rating!!,
                    seasons,
                    showLikesCount!!,
                    showViewsCount!!,
                    subcategoryId!!,
                    subcategoryName!!,
                    synopsis!!,
                    tag!!,
                    thumbUrl!!,
                    title!!,
                    type!!,
                    viewsCount,
                    year!!
                )
            }

            // Returns an array of nulls for the framework to fill when it unparcels an array of
            // Series.
            override fun newArray(size: Int): Array<Series?> {
                return arrayOfNulls(size)
            }
        }
    }
}
