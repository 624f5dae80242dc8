/*
 * Describes a guide entry that can be sent between Android components in a Parcel. writeToParcel
 * writes every constructor field in declaration order, and CREATOR.createFromParcel reads them
 * back in that same order to rebuild the item.
 */
package id.cyvobex.android.atv.models

import android.os.Parcel
import android.os.Parcelable
import id.cyvobex.android.atv.network.models.Player

/**
 * Every property has a default, so an item can be built with no arguments; only e is nullable.
 */
data class EpgItem(
    var e: String? = "",
    val s: String = "",
    val t: String = "",
    val k: String = "",
    val hls: String = "",
    val mpd: String = "",
    val is_live: Boolean = false,
    val is_playable: Boolean = false,
    var imageUrl: String = "",
    var isSelected: Boolean = false,
    var isFutureSchedule: Boolean = false
) : Player(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(e)
        parcel.writeString(s)
        parcel.writeString(t)
        parcel.writeString(k)
        parcel.writeString(hls)
        parcel.writeString(mpd)
        // Booleans travel as ints, so true is written as 1 and false as 0; reading treats any
        // non-zero int as true.
        parcel.writeInt(if (is_live) 1 else 0)
        parcel.writeInt(if (is_playable) 1 else 0)
        parcel.writeString(imageUrl)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isFutureSchedule) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EpgItem> {
        override fun createFromParcel(parcel: Parcel): EpgItem {
            // Reads must match the write order exactly. Only e may come back null; every other
            // string is asserted non-null with !!, so a null in those slots throws.
            return EpgItem(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<EpgItem?> {
            return arrayOfNulls(size)
        }
    }
}
