/*
 * Keeps the image URLs of an item, filled from JSON by Gson and passed between Android components
 * as a Parcelable that is written and read field by field.
 */
package id.cyvobex.android.atv.network.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Img(
    @SerializedName("banner_landscape") var bannerUrl: String? = "",
    @SerializedName("big_poster") var bigPosterUrl: String? = null,
    @SerializedName("thumb_poster") var thumbPoster: String? ="",
    @SerializedName("url_wide_poster") var widePoster: String? = "",
    @SerializedName("image_url") var imageUrl: String? = ""
) : Parcelable {

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerUrl)
        parcel.writeString(bigPosterUrl)
        parcel.writeString(thumbPoster)
        parcel.writeString(widePoster)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Img> {
        override fun createFromParcel(parcel: Parcel): Img {
            // Each readString maps by position onto the constructor: banner, big poster, thumb,
            // wide poster, image URL, and a null that was written comes back as null.
            return Img(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Img?> {
            return arrayOfNulls(size)
        }
    }
}
