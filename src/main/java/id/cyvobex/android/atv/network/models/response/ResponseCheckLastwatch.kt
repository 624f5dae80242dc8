/*
 * Carries a nullable message and an optional list of SubDetailCheckLastwatch items, and implements
 * Parcelable by hand. writeToParcel and CREATOR.createFromParcel must read and write the same
 * fields in the same order, so a change to one needs the same change to the other.
 */
package id.cyvobex.android.atv.network.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class ResponseCheckLastwatch(
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("data")
    var listSubLastWatch: ArrayList<SubDetailCheckLastwatch>? = null
) : Parcelable{

    // Parcel layout: message, presence flag of the list, then its size and items
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        // Copying the property to a local lets the null check smart-cast it.
        val list = listSubLastWatch
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list) {
                // Items are written inline, so the reader must consume exactly these bytes for
                // each item.
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResponseCheckLastwatch> {
            override fun createFromParcel(parcel: Parcel): ResponseCheckLastwatch {
                val message = parcel.readString()
                val list: ArrayList<SubDetailCheckLastwatch>?
                if (parcel.readInt() == 0) {
                    list = null
                } else {
                    val size = parcel.readInt()
                    list = ArrayList(size)
                    repeat(size) {
                        list.add(parcelableCreator<SubDetailCheckLastwatch>().createFromParcel(parcel))
                    }
                }
                return ResponseCheckLastwatch(message, list)
            }

            override fun newArray(size: Int): Array<ResponseCheckLastwatch?> {
                return arrayOfNulls(size)
            }
        }
    }
}
