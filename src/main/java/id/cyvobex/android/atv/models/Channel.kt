/*
 * Describes one channel item that Gson fills from JSON and that can be passed between Android
 * components through a Parcel. Annotated properties take snake_case keys, and the others match by
 * name. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order
 * with the same types, because a Parcel is read back in sequence without field names.
 */
package id.cyvobex.android.atv.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.network.models.Player

data class Channel(
    @SerializedName("id")
    var id: String = "",
    var title: String = "",
    @SerializedName("image_url")
    var imageUrl: String = "",
    @SerializedName("has_tvod")
    var hasTvOd: Int = 0,
    var isGeoblocked: Boolean = false,
    @SerializedName("subcategory_id")
    var subcategoryId: String = "",
    @SerializedName("category_id")
    var categoryId: String = "",
    @SerializedName("content_core_id")
    var contentCoreId: String = "",
    @SerializedName("views_count")
    var viewCount: Int = 0,
    @SerializedName("is_catchup")
    var isCatchup: Boolean = false,
    @SerializedName("tags")
    var tags: List<String> = arrayListOf(),
    @SerializedName("big_poster_url")
    var bigPosterUrl: String = "",
    var isSeeMoreContent: Boolean = false,
    var apiUrl: String = ""
) : Player(), Parcelable {

    /**
     * Only the exact value 1 counts as having TVOD, so 0, 2 or a negative value all give false.
     */
    fun hasTvod(): Boolean {
        return hasTvOd == 1
    }

    /**
     * Booleans go out as ints 1 or 0 through writeInt, and createFromParcel turns any nonzero int
     * back into true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(imageUrl)
        parcel.writeInt(hasTvOd)
        parcel.writeInt(if (isGeoblocked) 1 else 0)
        parcel.writeString(subcategoryId)
        parcel.writeString(categoryId)
        parcel.writeString(contentCoreId)
        parcel.writeInt(viewCount)
        parcel.writeInt(if (isCatchup) 1 else 0)
        parcel.writeStringList(tags)
        parcel.writeString(bigPosterUrl)
        parcel.writeInt(if (isSeeMoreContent) 1 else 0)
        parcel.writeString(apiUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel {
            // Arguments are positional and follow the write order exactly, and the non-null
            // assertions throw if a string or the tag list reads back as null.
            return Channel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator expects when
         * typed arrays are built.
         */
        override fun newArray(size: Int): Array<Channel?> {
            return arrayOfNulls(size)
        }
    }
}
