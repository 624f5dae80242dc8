/*
 * Holds a user's profile as five strings, each empty by default, with two JSON keys renamed for
 * Gson, and sends it through Android Parcels: writeToParcel writes the fields in declaration order
 * and CREATOR reads them back in that same order.
 */
package id.cyvobex.android.atv.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserProfile (
    val id: String = "",
    val email: String = "",
    @SerializedName("avatar_url") val avatarUrl: String = "",
    val name: String = "",
    @SerializedName("phone_number") val phoneNumber: String = ""
) : Parcelable {
    /**
     * This write order must match the read order in createFromParcel, or values land in the wrong
     * fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            writeString(email)
            writeString(avatarUrl)
            writeString(name)
            writeString(phoneNumber)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserProfile> =
            object : Parcelable.Creator<UserProfile> {
                override fun createFromParcel(parcel: Parcel): UserProfile {
                    // orEmpty turns a null read into an empty string for the non-null fields.
                    return UserProfile(
                        parcel.readString().orEmpty(),
                        parcel.readString().orEmpty(),
                        parcel.readString().orEmpty(),
                        parcel.readString().orEmpty(),
                        parcel.readString().orEmpty()
                    )
                }

                override fun newArray(size: Int): Array<UserProfile?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
