/*
 * Holds a player payload that Gson fills from JSON through the serialized keys, and lets it travel
 * inside Android Parcels. writeToParcel writes the fields in a fixed order, and createFromParcel
 * reads them back in exactly that order. Any field that is added, removed or reordered must change
 * in both places together. Nullable numbers, the nested limited-viewing object and the popup flag
 * each get an int presence marker before their value.
 */
package id.cyvobex.android.atv.network.models.nextgen.player

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ResponsePlayerNG(
    @SerializedName("a") var a: String? = null,
    @SerializedName("ad") var ad: String? = null,
    @SerializedName("hls") var hls: String? = null,
    @SerializedName("is_drm") var isDrm: Boolean,
    @SerializedName("is_catchup") var isCatchup: Boolean,
    @SerializedName("k") var k: String? = null,
    @SerializedName("title") var title: String? = "",
    @SerializedName("subcategory_id") var subCategoryId: Int? = 0,
    @SerializedName("contentCore_id") var contentCoreId: Int? = 0,
    @SerializedName("views_count") var viewsCount: Int? = 0,
    @SerializedName("last_duration") var lastDuration: Int = -1,
    @SerializedName("limited_viewing") var limitedViewing: PlayerLimitedViewing? = null,
    @SerializedName("mpd") var mpd: String? = null,
    @SerializedName("show_popup_limited_viewing") var isShowPopupLimitedViewing: Boolean? = false,
    @SerializedName("content_package_type") var contentPackageType: String? = "",
) : Parcelable {
    override fun describeContents(): Int = 0

    // Nullable values are written after a presence flag (0 = null, 1 = present).
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copying the mutable properties into locals lets Kotlin smart-cast them to non-null
        // inside the branches below.
        val subCategoryId = this.subCategoryId
        val contentCoreId = this.contentCoreId
        val viewsCount = this.viewsCount
        val limitedViewing = this.limitedViewing
        val isShowPopupLimitedViewing = this.isShowPopupLimitedViewing
        out.apply {
            writeString(a)
            writeString(ad)
            writeString(hls)
            // Booleans travel as ints, 1 for true and 0 for false, and reading treats any non-zero
            // value as true.
            writeInt(if (isDrm) 1 else 0)
            writeInt(if (isCatchup) 1 else 0)
            writeString(k)
            writeString(title)
            if (subCategoryId == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(subCategoryId)
            }
            if (contentCoreId == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(contentCoreId)
            }
            if (viewsCount == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(viewsCount)
            }
            // lastDuration is non-null, so it is written with no marker, and its default of -1
            // passes through unchanged.
            writeInt(lastDuration)
            if (limitedViewing == null) writeInt(0)
            else {
                writeInt(1)
                // The nested object writes into the same parcel right after its marker, so its
                // CREATOR must read back exactly what it wrote.
                limitedViewing.writeToParcel(out, flags)
            }
            writeString(mpd)
            // All three states survive the round trip: null writes 0, true writes 1 then 1, and
            // false writes 1 then 0.
            if (isShowPopupLimitedViewing == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (isShowPopupLimitedViewing) 1 else 0)
            }
            writeString(contentPackageType)
        }
    }

    companion object CREATOR : Parcelable.Creator<ResponsePlayerNG> {
        override fun createFromParcel(parcel: Parcel): ResponsePlayerNG {
            // The arguments are positional and follow the write order; for example, a
            // subCategoryId of 7 leaves 1 then 7 in the parcel, while null leaves only 0 and the
            // second read is skipped.
            return ResponsePlayerNG(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null
                else PlayerLimitedViewing.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ResponsePlayerNG?> {
            return arrayOfNulls(size)
        }

    }
}
