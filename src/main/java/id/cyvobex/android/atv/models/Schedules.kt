/*
 * Holds one date's list of EpgItem entries and carries it across Android Parcels. The Parcel
 * constructor must read in exactly the order writeToParcel writes: the date string, a presence
 * flag, the list size, then each item through EpgItem's own writer and EpgItem.CREATOR.
 */
package id.cyvobex.android.atv.models

import android.os.Parcel
import android.os.Parcelable

data class Schedules(
    var date: String = "",

    var items: List<EpgItem>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        // A non-zero flag marks a present list, followed by its size and elements
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }?.let { count ->
            ArrayList<EpgItem>(count).apply {
                repeat(count) { add(EpgItem.CREATOR.createFromParcel(parcel)) }
            }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        // A null list writes only 0 and reads back as null, while an empty list writes 1 then 0
        // and reads back as an empty list.
        if (items == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(items!!.size)
            items!!.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Schedules> {
        override fun createFromParcel(parcel: Parcel) = Schedules(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Schedules>(size)
    }
}
