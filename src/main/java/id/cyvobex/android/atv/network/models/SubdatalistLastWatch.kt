/*
 * Models one list entry that Gson fills from the annotated JSON keys, including a nested Img under
 * image_url. Parcelling writes the fields in constructor order, with the Img written inline by its
 * own writeToParcel. createFromParcel passes each read positionally into the constructor, so the
 * write order, the read order and the parameter order must stay in step.
 */
package id.cyvobex.android.atv.network.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubdatalistLastWatch(
    @SerializedName("content_id") var contentID: String?= "",
    @SerializedName("content_core_id") var contentCoreID: String?=  "",
    @SerializedName("last_duration") var lastDuration: Long?=  0,
    @SerializedName("id_content_core") var idContentCore: String?=  "",
    @SerializedName("id") var id: String? = "",
    @SerializedName("image_url") var imageBatch: Img,
    @SerializedName("title") var title: String?=  "",
    @SerializedName("new_title") var newTitle: String?=  "",
    @SerializedName("tag") var tag: String?=  "",
    @SerializedName("type") var type: String?= "",
    @SerializedName("series") var series: String?=  ""
):Parcelable {

    /**
     * writeString accepts null, so the nullable String fields need no presence flag of their own.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentID)
        parcel.writeString(contentCoreID)
        // Presence flag (0/1) followed by the value
        val lastDuration = this.lastDuration
        if (lastDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(lastDuration)
        }
        parcel.writeString(idContentCore)
        parcel.writeString(id)
        // imageBatch is non-null, so it is written with no flag; Img.CREATOR must consume exactly
        // the values Img.writeToParcel produces, or every later read shifts.
        imageBatch.writeToParcel(parcel, flags)
        parcel.writeString(title)
        parcel.writeString(newTitle)
        parcel.writeString(tag)
        parcel.writeString(type)
        parcel.writeString(series)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubdatalistLastWatch> {
        override fun createFromParcel(parcel: Parcel): SubdatalistLastWatch {
            // Kotlin evaluates arguments left to right, so each read lands in the parameter that
            // matches the write order; a null lastDuration was written as a single Int 0 and reads
            // back as null.
            return SubdatalistLastWatch(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                Img.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SubdatalistLastWatch?> {
            return arrayOfNulls(size)
        }
    }
}
