/*
 * Holds an offline flag and four strings, and implements Parcelable by hand; writeToParcel and
 * createFromParcel must keep the same field order.
 */
package id.cyvobex.android.models

import android.os.Parcel
import android.os.Parcelable

data class ErrorPlayerModel(
    val isOffline: Boolean,
    val title: String,
    val description: String,
    val textLeftBtn: String,
    val textRightButton: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (isOffline) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(textLeftBtn)
        parcel.writeString(textRightButton)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ErrorPlayerModel> {
        override fun createFromParcel(parcel: Parcel): ErrorPlayerModel {
            // Reads in the order written; the non-null assertions hold because every written
            // string comes from a non-null field.
            return ErrorPlayerModel(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ErrorPlayerModel?> {
            return arrayOfNulls(size)
        }
    }
}
