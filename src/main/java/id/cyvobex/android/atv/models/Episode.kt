/*
 * Describes one episode that Gson fills from JSON, mapping the keys id and image_path onto id and
 * imageUrl, and that can be sent between Android components in a Parcel. writeToParcel writes the
 * fields in constructor order, and createFromParcel reads them back in that same order, so a null
 * in a nullable field survives the round trip.
 */
package id.cyvobex.android.atv.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.network.models.Player

/**
 * By default last_duration, episode and season start at -1 and active at true; imageUrl is the
 * only string that cannot be null.
 */
data class Episode(
    @SerializedName("id")
    var id: String? = "",
    val tag: String? = "",
    val title: String? = "",
    val duration: String? = "",
    var last_duration: Long = -1,
    val active: Boolean? = true,
    var episode: Int? = -1,
    val season: Int? = -1,
    var synopsis: String? = "",
    @SerializedName("image_path")
    val imageUrl: String = ""
) : Player(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(tag)
        parcel.writeString(title)
        parcel.writeString(duration)
        parcel.writeLong(last_duration)
        // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
        val active = this.active
        if (active == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean itself is also written as an int, so active = false is stored as the
            // pair 1, 0 and a null active as the single int 0.
            parcel.writeInt(if (active) 1 else 0)
        }
        val episode = this.episode
        if (episode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(episode)
        }
        val season = this.season
        if (season == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(season)
        }
        parcel.writeString(synopsis)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Episode> {
        override fun createFromParcel(parcel: Parcel): Episode {
            // Each presence flag is read first. A flag of 0 yields null and reads nothing more;
            // any other flag means the next int is the value. For example, season = 3 is read back
            // from the ints 1, 3.
            return Episode(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Episode?> {
            return arrayOfNulls(size)
        }
    }
}
