/*
 * Holds one content item's identifiers, schedule strings, media paths, episode and season numbers,
 * and playback position as parsed from JSON, and writes them to an Android Parcel and reads them
 * back. The write order in writeToParcel and the read order in createFromParcel must stay
 * identical, field for field. That includes the extra presence int written before lastDuration.
 */
package id.cyvobex.android.atv.network.models.nextgen.content

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * JSON keys come from the SerializedName annotations; fields without one use their property name.
 * When the constructor omits them, the Int fields default to -1, and lastDuration does too rather
 * than null.
 */
data class ContentCore(
	@SerializedName("anevia_path_video") val aneviaPathVideo: String? = null,
	@SerializedName("channel_code") val channelCode: String? = null,
	@SerializedName("end_date") val endDate: String? = null,
	val episode: Int = -1,
	@SerializedName("id") val id: Int = -1,
	@SerializedName("image_path") val imagePath: String? = null,
	@SerializedName("path_trailer") val pathTrailer: String? = null,
	val season: Int = -1,
	@SerializedName("start_date") val startDate: String? = null,
	@SerializedName("last_duration") var lastDuration: Int? = -1,
	val status: String? = null,
	val title: String? = null
): Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(aneviaPathVideo)
		parcel.writeString(channelCode)
		parcel.writeString(endDate)
		parcel.writeInt(episode)
		parcel.writeInt(id)
		parcel.writeString(imagePath)
		parcel.writeString(pathTrailer)
		parcel.writeInt(season)
		parcel.writeString(startDate)
		// Presence flag followed by the value when lastDuration is set
		val lastDuration = lastDuration
		if (lastDuration == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(lastDuration)
		}
		parcel.writeString(status)
		parcel.writeString(title)
	}

	companion object CREATOR : Parcelable.Creator<ContentCore> {
		override fun createFromParcel(parcel: Parcel): ContentCore {
			// Arguments follow writeToParcel's order exactly. For lastDuration a flag of 0 gives
			// null, and any other flag reads the next int: flag 1 then 120 gives 120.
			return ContentCore(
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readInt(),
					parcel.readInt(),
					parcel.readString(),
					parcel.readString(),
					parcel.readInt(),
					parcel.readString(),
					if (parcel.readInt() == 0) null else parcel.readInt(),
					parcel.readString(),
					parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<ContentCore?> {
			return arrayOfNulls(size)
		}
	}
}
