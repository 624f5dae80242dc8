/*
 * Holds the texts of a limited-viewing popup, read from JSON by Gson and passed between Android
 * components as a Parcelable. The parcel holds no field names, so writeToParcel and
 * createFromParcel must use the same order of five strings.
 */
package id.cyvobex.android.atv.network.models.nextgen.player

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PlayerLimitedMessageToShow(
    @SerializedName("message_title")
    val messageTitle: String? = "",

    @SerializedName("package_title")
    val packageTitle: String? = "",

    @SerializedName("message_body")
    val messageBody: String? = "",

    @SerializedName("button_yes")
    val buttonYes: String? = "",

    @SerializedName("button_no")
    val buttonNo: String? = "",
) : Parcelable {
    /**
     * Each string is written as it is, so a null title comes back as null and not as the empty
     * default.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageTitle)
        parcel.writeString(packageTitle)
        parcel.writeString(messageBody)
        parcel.writeString(buttonYes)
        parcel.writeString(buttonNo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerLimitedMessageToShow> {
        /**
         * Reads by position in the constructor's parameter order, so reordering either side swaps
         * fields without any error.
         */
        override fun createFromParcel(parcel: Parcel): PlayerLimitedMessageToShow {
            return PlayerLimitedMessageToShow(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PlayerLimitedMessageToShow?> {
            return arrayOfNulls(size)
        }
    }
}
