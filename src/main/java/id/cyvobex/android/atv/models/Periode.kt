/*
 * Makes a value and unit string pair Parcelable so it can travel in an Android Parcel, including
 * inline inside Product.
 */
package id.cyvobex.android.atv.models

import android.os.Parcel
import android.os.Parcelable

data class Periode(
    val value: String = "",
    val unit: String = ""
) : Parcelable {

    /**
     * Writes value then unit; createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(unit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Periode> {
        override fun createFromParcel(parcel: Parcel): Periode {
            // Each cast throws if the string read back is null.
            return Periode(
                parcel.readString() as String,
                parcel.readString() as String
            )
        }

        override fun newArray(size: Int): Array<Periode?> {
            return arrayOfNulls(size)
        }
    }

}
