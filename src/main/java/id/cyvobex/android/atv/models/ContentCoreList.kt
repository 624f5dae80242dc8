/*
 * Carries an optional integer id, read by Gson from the JSON key "id", through Android parcels,
 * writing a presence flag first so a null id survives the round trip.
 */
package id.cyvobex.android.atv.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ContentCoreList(
    @SerializedName("id")
    var id: Int? = -1,
): Parcelable {
    // A leading non-zero int marks that an id value follows
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val value = id
        // Writes the flag and then the value, in the order the parcel constructor reads them: id 5
        // writes 1, 5 and null writes only 0.
        if (value != null) {
            parcel.writeInt(1)
            parcel.writeInt(value)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents() = 0

    /**
     * Android finds this object by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<ContentCoreList> {
        override fun createFromParcel(parcel: Parcel) = ContentCoreList(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ContentCoreList>(size)
    }
}
