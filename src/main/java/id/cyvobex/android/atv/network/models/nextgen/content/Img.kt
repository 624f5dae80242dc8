/*
 * Holds a set of nullable image URL strings for one item, parsed from JSON, and writes all eight
 * to an Android Parcel and reads them back. Every field is a string, so the reader cannot detect a
 * reordering. The write sequence and the read sequence must therefore list the fields in the same
 * order.
 */
package id.cyvobex.android.atv.network.models.nextgen.content

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The first five properties take their JSON keys from SerializedName, and the last three match
 * JSON keys by their own names.
 */
data class Img(
	@SerializedName("banner_landscape") val bannerLandscape: String? = null,
	@SerializedName("banner_url") val bannerUrl: String? = null,
	@SerializedName("big_poster") val bigPosterUrl: String? = null,
	@SerializedName("thumb_url") val thumbUrl: String? = null,
	@SerializedName("url_portrait_poster") val urlPortaitPoster: String? = null,
	val url_square_poster: String? = null,
	val url_web_banner_detail: String? = null,
	val url_wide_poster: String? = null
): Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(bannerLandscape)
		parcel.writeString(bannerUrl)
		parcel.writeString(bigPosterUrl)
		parcel.writeString(thumbUrl)
		parcel.writeString(urlPortaitPoster)
		parcel.writeString(url_square_poster)
		parcel.writeString(url_web_banner_detail)
		parcel.writeString(url_wide_poster)
	}

	companion object CREATOR : Parcelable.Creator<Img> {
		override fun createFromParcel(parcel: Parcel): Img {
			// The eight reads map positionally onto the constructor, following writeToParcel's
			// order from bannerLandscape to url_wide_poster.
			return Img(
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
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
