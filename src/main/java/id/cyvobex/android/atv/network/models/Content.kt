/*
 * Holds one content item, filled from JSON by Gson under the @SerializedName keys, and passes it
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order.
 * Each nullable non-string value is preceded by an int presence flag, 0 for null and 1 for
 * present. CREATOR.createFromParcel reads the values back in that same order and rebuilds the item
 * through the primary constructor's positional parameters. The two halves share only this
 * sequence, so a field that is added, removed or moved must change at the same position in both.
 */
package id.cyvobex.android.atv.network.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class Content(
    @SerializedName("price")
    var price: String? = "",
    @SerializedName("isTvod")
    var isTvod: Boolean? = false,
    @SerializedName("id")
    var id: String = "",

    var apiUrl: String? = "",

    @SerializedName("image_url")
    var imageUrl: String? = "",
    @SerializedName("content_core_id")
    var contentCoreIdRe: Int? = -1,
    @SerializedName("big_poster")
    var bigPosterUrl: String? = "",
    @SerializedName("banner_url")
    var banner_url: String? = "",
    @SerializedName("content_type")
    var contentType: String = "",
    var type: String? = "",
    @SerializedName("badge")
    var badge: String? = "No",
    @SerializedName("badge_type")
    var badgeType: String? = null,
    @SerializedName("title")
    var title: String = "",
    var isGeoblocked: Boolean = false,
    var bundle: List<Int>? = ArrayList(),
    @SerializedName("show_likes_count")
    private val showLikesCount: String? = null,
    @SerializedName("show_views_count")
    private val showViewsCount: String? = null,
    @SerializedName("views_count")
    private val viewsCount: Int? = 0,
    @SerializedName("deeplink_category")
    var deeplinkCategory: DeeplinkCategory? = null,
    @SerializedName("subcategory")
    private val subcategory: String? = null,
    @SerializedName("duration_minute")
    var durationMinute: Int? = -1,
    @SerializedName("last_time")
    var lastTime: Int? = 50,
    @SerializedName("id_content_core")
    var contentCoreId: String? = "",

    @SerializedName("content_core")
    var contentCoreMyList: ContentCoreList? = null,
    var isSeeMoreContent : Boolean = false,

    @SerializedName("img")
    val img : Img? = null,
    @SerializedName("images")
    val imagesMyList : Img? = null,
    var autoPlay : Boolean? = false,

) : Parcelable {
    // Reports that the flattened form holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(price)
        // A Boolean? takes two ints: the presence flag, then 1 or 0. For example, false writes
        // 1,0, while null writes a single 0 and nothing more.
        if (isTvod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isTvod!!) 1 else 0)
        }
        // writeString accepts null on its own, so string fields need no presence flag. readString
        // returns the same null on the reading side.
        parcel.writeString(id)
        parcel.writeString(apiUrl)
        parcel.writeString(imageUrl)
        if (contentCoreIdRe == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contentCoreIdRe!!)
        }
        parcel.writeString(bigPosterUrl)
        parcel.writeString(banner_url)
        parcel.writeString(contentType)
        parcel.writeString(type)
        parcel.writeString(badge)
        parcel.writeString(badgeType)
        parcel.writeString(title)
        parcel.writeInt(if (isGeoblocked) 1 else 0)
        // The list is written as the flag, the size, then each element. For example, [4, 7] writes
        // 1,2,4,7, and an empty list writes 1,0.
        if (bundle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bundle!!.size)
            for (element in bundle!!) {
                parcel.writeInt(element)
            }
        }
        parcel.writeString(showLikesCount)
        parcel.writeString(showViewsCount)
        if (viewsCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(viewsCount)
        }
        if (deeplinkCategory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object appends its own fields right after the flag. The reader must call
            // the matching creator at exactly this point, or every later value is read out of
            // position.
            deeplinkCategory?.writeToParcel(parcel, flags)
        }
        parcel.writeString(subcategory)
        if (durationMinute == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(durationMinute!!)
        }
        if (lastTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lastTime!!)
        }
        parcel.writeString(contentCoreId)
        if (contentCoreMyList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contentCoreMyList?.writeToParcel(parcel, flags)
        }
        // This property is non-nullable, so it is stored as a bare 1 or 0 with no flag.
        parcel.writeInt(if (isSeeMoreContent) 1 else 0)
        if (img == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            img?.writeToParcel(parcel, flags)
        }
        if (imagesMyList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            imagesMyList?.writeToParcel(parcel, flags)
        }
        // autoPlay is the last value written. createFromParcel also ends with it, so the two sides
        // finish at the same position.
        if (autoPlay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (autoPlay!!) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content {
                val price = parcel.readString()
                // The first readInt consumes the flag. The second readInt runs only when the flag
                // is non-zero, which mirrors the writer's two-int or one-int layout.
                val isTvod = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val id = parcel.readString()
                val apiUrl = parcel.readString()
                val imageUrl = parcel.readString()
                val contentCoreIdRe = if (parcel.readInt() == 0) null else parcel.readInt()
                val bigPosterUrl = parcel.readString()
                val banner_url = parcel.readString()
                val contentType = parcel.readString()
                val type = parcel.readString()
                val badge = parcel.readString()
                val badgeType = parcel.readString()
                val title = parcel.readString()
                val isGeoblocked = parcel.readInt() != 0
                // Reads the stored size and then exactly that many ints into a new ArrayList. If
                // the flag was 0, nothing further is consumed.
                val bundle = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<Int>().apply {
                        for (i in 0 until size) add(parcel.readInt())
                    }
                }
                val showLikesCount = parcel.readString()
                val showViewsCount = parcel.readString()
                val viewsCount = if (parcel.readInt() == 0) null else parcel.readInt()
                // parcelableCreator from kotlinx.parcelize looks up the creator for the reified
                // type, which then reads the nested fields from the current position.
                val deeplinkCategory = if (parcel.readInt() == 0) null else parcelableCreator<DeeplinkCategory>().createFromParcel(parcel)
                val subcategory = parcel.readString()
                val durationMinute = if (parcel.readInt() == 0) null else parcel.readInt()
                val lastTime = if (parcel.readInt() == 0) null else parcel.readInt()
                val contentCoreId = parcel.readString()
                val contentCoreMyList = if (parcel.readInt() == 0) null else parcelableCreator<ContentCoreList>().createFromParcel(parcel)
                val isSeeMoreContent = parcel.readInt() != 0
                // Img exposes its creator directly, so its CREATOR is used in place of the
                // parcelize lookup.
                val img = if (parcel.readInt() == 0) null else Img.CREATOR.createFromParcel(parcel)
                val imagesMyList = if (parcel.readInt() == 0) null else Img.CREATOR.createFromParcel(parcel)
                val autoPlay = if (parcel.readInt() == 0) null else parcel.readInt() != 0

                // Arguments are positional and must follow the constructor's parameter order. id,
                // contentType and title are non-null asserted, so a null string read at any of
                // those positions throws NullPointerException.
                return Content(
                    price, isTvod, id!!, apiUrl, imageUrl, contentCoreIdRe,
                    bigPosterUrl, banner_url, contentType!!, type, badge, badgeType,
                    title!!, isGeoblocked, bundle, showLikesCount, showViewsCount,
                    viewsCount, deeplinkCategory, subcategory, durationMinute, lastTime,
                    contentCoreId, contentCoreMyList, isSeeMoreContent, img, imagesMyList, autoPlay
                )
            }

            // Creates the empty, null-filled array that the framework uses when it unparcels
            // arrays of Content.
            override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
        }
    }
}
