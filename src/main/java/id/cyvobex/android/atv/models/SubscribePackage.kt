/*
 * Models a subscription package read from JSON that Android can pass between components as a
 * Parcelable, flattening its four strings in one fixed order.
 */
package id.cyvobex.android.atv.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubscribePackage(
    @SerializedName("id")
    var id: String = "",

    @SerializedName("title")
    val title: String = "",

    @SerializedName("description")
    val description: String = "",

    @SerializedName("expired_date")
    val expiredDate: String = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match createFromParcel, which reads id, title, description and
     * expiredDate back by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(expiredDate)
    }

    companion object CREATOR : Parcelable.Creator<SubscribePackage> {
        /**
         * Each !! throws if a read string is null, but the values written by writeToParcel are
         * non-null Kotlin strings.
         */
        override fun createFromParcel(parcel: Parcel) =
                SubscribePackage(parcel.readString()!!, parcel.readString()!!,parcel.readString()!!,parcel.readString()!!)

        override fun newArray(size: Int): Array<SubscribePackage?> {
            return arrayOfNulls(size)
        }


    }
}
