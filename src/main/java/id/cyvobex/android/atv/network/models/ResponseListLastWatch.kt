/*
 * Carries a response with a message, a numeric code, a success flag and a list of
 * SubdatalistLastWatch entries, filled by Gson from the annotated JSON keys. Parcelable is
 * implemented by hand: writeToParcel emits message, code, success and then the list, and
 * CREATOR.createFromParcel must read them back in that same order. Each list entry is written by
 * its own writeToParcel and rebuilt with SubdatalistLastWatch.CREATOR.
 */
package id.cyvobex.android.atv.network.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResponseListLastWatch (
    @SerializedName("message") var message: String?=  "",
    @SerializedName("code") var code: Int? = 0,
    @SerializedName("success") var success: Boolean?= false,
    @SerializedName("data") var data: ArrayList<SubdatalistLastWatch>? = null
): Parcelable{

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        val code = this.code
        if (code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
        val success = this.success
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as an Int, so success = false writes 1 then 0 and reads back
            // as false through the != 0 test.
            parcel.writeInt(if (success) 1 else 0)
        }
        val data = this.data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the entries so the reader knows how many to read; an empty
            // list writes 1 then 0 and comes back as an empty list, not null.
            parcel.writeInt(data.size)
            for (watch in data) {
                watch.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseListLastWatch> {
        override fun createFromParcel(parcel: Parcel): ResponseListLastWatch {
            val message = parcel.readString()
            // The presence flag is read first, and the value is read only when that flag is
            // non-zero, mirroring the writer above.
            val code = if (parcel.readInt() == 0) null else parcel.readInt()
            val success = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            var data: ArrayList<SubdatalistLastWatch>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<SubdatalistLastWatch>(size)
                for (i in 0 until size) {
                    list.add(SubdatalistLastWatch.CREATOR.createFromParcel(parcel))
                }
                data = list
            }
            return ResponseListLastWatch(message, code, success, data)
        }

        override fun newArray(size: Int): Array<ResponseListLastWatch?> {
            return arrayOfNulls(size)
        }
    }
}
