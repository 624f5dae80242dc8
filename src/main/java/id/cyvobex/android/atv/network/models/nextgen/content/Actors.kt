/*
 * Holds an actor's numeric id and nullable name, and writes both to an Android Parcel and reads
 * them back in the same order, so Parcel-based transfer recreates an equal object.
 */
package id.cyvobex.android.atv.network.models.nextgen.content

import android.os.Parcel
import android.os.Parcelable

data class Actors(
	val id: Int = -1,
	val name: String? = ""
): Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(id)
		parcel.writeString(name)
	}

	companion object CREATOR : Parcelable.Creator<Actors> {
		override fun createFromParcel(parcel: Parcel): Actors {
			// Reads the int before the string, matching writeToParcel; reading them in any other
			// order would misread the data.
			return Actors(parcel.readInt(),parcel.readString())
		}

		override fun newArray(size: Int): Array<Actors?> {
			return arrayOfNulls(size)
		}
	}
}
