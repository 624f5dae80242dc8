/*
 * Describes a limited-viewing popup, with an optional message, a popup type and an optional timer,
 * read from JSON by Gson and passed between components as a Parcelable. The message's own layout
 * is nested inside this one, so the write and read orders of both classes must stay matched.
 */
package id.cyvobex.android.atv.network.models.nextgen.player

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PlayerLimitedViewing(
    @SerializedName("message_to_show")
    val messageToShow: PlayerLimitedMessageToShow? = null,

    @SerializedName("popup_type")
    val popupType: String? = "",

    @SerializedName("timer")
    val timer: Int? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (messageToShow == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested fields are written inline and not through writeParcelable, so the reader
            // calls CREATOR directly.
            messageToShow.writeToParcel(parcel, flags)
        }
        parcel.writeString(popupType)
        if (timer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(timer)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerLimitedViewing> {
        override fun createFromParcel(parcel: Parcel): PlayerLimitedViewing {
            // Arguments are evaluated left to right, which matches the write order of flag,
            // message, popupType, flag and timer; for example, a timer of 30 is stored as 1 and
            // then 30.
            return PlayerLimitedViewing(
                if (parcel.readInt() == 0) null else PlayerLimitedMessageToShow.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<PlayerLimitedViewing?> {
            return arrayOfNulls(size)
        }
    }
}
