/*
 * Holds one cluster category read from JSON through the Gson serialized names, and lets it pass
 * between Android components as a Parcelable. writeToParcel flattens the fields into a parcel, and
 * the Parcel constructor, called by CREATOR, rebuilds them in the same order.
 */
package id.cyvobex.android.atv.network.models.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResponseClusterCategories(
    @SerializedName("title")
    val title: String,
    @SerializedName("url_square_poster")
    val urlSquarePoster: String?,
    @SerializedName("url_landscape_poster")
    val urlLandscapePoster: String?,
    @SerializedName("sorting")
    val sorting: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("url_api")
    val urlApi: String,
    @SerializedName("status")
    val status: Int
) : Parcelable {
    /**
     * Reads must follow the order used in writeToParcel exactly, or values land in the wrong
     * fields. The !! on title and urlApi throws if a null string was written for them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(urlSquarePoster)
        dest.writeString(urlLandscapePoster)
        dest.writeInt(sorting)
        dest.writeInt(id)
        dest.writeString(urlApi)
        dest.writeInt(status)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field on the class, which is where the Android
         * Parcelable machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseClusterCategories> =
            object : Parcelable.Creator<ResponseClusterCategories> {
                override fun createFromParcel(source: Parcel): ResponseClusterCategories {
                    return ResponseClusterCategories(source)
                }

                override fun newArray(size: Int): Array<ResponseClusterCategories?>? {
                    return arrayOfNulls(size)
                }
            }
    }
}
