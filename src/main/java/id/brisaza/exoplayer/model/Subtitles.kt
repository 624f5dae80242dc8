/*
 * Holds the subtitle file references and label for one track so it can travel in a Parcel:
 * writeToParcel writes the three strings and CREATOR reads them back.
 */
package id.brisaza.exoplayer.model

import android.os.Parcel
import android.os.Parcelable

data class Subtitles(
    val srtfile: String? = "",
    val vttfile: String? = "",
    val label: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(srtfile)
        parcel.writeString(vttfile)
        parcel.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Subtitles> {
        /**
         * Reads must follow the write order (srtfile, vttfile, label), or fields would silently
         * swap; a null written comes back as null, not the empty default.
         */
        override fun createFromParcel(parcel: Parcel): Subtitles {
            return Subtitles(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Subtitles?> {
            return arrayOfNulls(size)
        }
    }
}
