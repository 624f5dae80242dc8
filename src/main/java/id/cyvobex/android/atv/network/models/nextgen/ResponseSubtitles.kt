/*
 * Subtitle entry with two subtitle file strings and a label, decoded by Gson and sent between
 * Android components as a Parcelable. writeToParcel and CREATOR must keep the same field order, or
 * values land in the wrong fields.
 */
package id.cyvobex.android.atv.network.models.nextgen

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ResponseSubtitles(
    @SerializedName("srtfile")
    val srtfile: String,
    @SerializedName("vttfile")
    val vttfile: String,
    @SerializedName("label")
    val label: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResponseSubtitles> {
            override fun createFromParcel(parcel: Parcel): ResponseSubtitles {
                // Reads srtfile, vttfile, then label, matching the write order; a null string
                // fails the !! check with an exception.
                return ResponseSubtitles(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ResponseSubtitles?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(srtfile)
        parcel.writeString(vttfile)
        parcel.writeString(label)
    }
}
