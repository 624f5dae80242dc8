/*
 * Describes a season with a title, an optional episode list, an image URL and a selection flag,
 * and makes it Parcelable. Gson maps the JSON keys title, episodes and image_url onto these
 * fields, while isSelected has no JSON key and starts false. The parcel holds the title, the list
 * flag, size and episodes, the image string, then isSelected as an int, and the constructor reads
 * them back in that same order.
 */
package id.cyvobex.android.atv.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Season(
    @SerializedName("title")
    val season: String = "",

    @SerializedName("episodes")
    val episodes: List<Episode>? = null,

    @SerializedName("image_url")
    val image: String = "",
    var isSelected: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        // A non-zero flag marks a present list, followed by its size and elements
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }?.let { count ->
            ArrayList<Episode>(count).apply {
                repeat(count) { add(Episode.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString()!!,
        parcel.readInt() != 0
    )



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(season)
        // episodes is a val, so after this null check it can be used without !!.
        if (episodes == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(episodes.size)
            episodes.forEach { it.writeToParcel(parcel, flags) }
        }

        parcel.writeString(image)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Season> {
        override fun createFromParcel(parcel: Parcel): Season {
            return Season(parcel)
        }

        override fun newArray(size: Int): Array<Season?> {
            return arrayOfNulls(size)
        }
    }


}
