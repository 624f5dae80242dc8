/*
 * Holds one content item as parsed from JSON by Gson, using the SerializedName keys, and lets it
 * pass between Android components as a Parcelable. writeToParcel flattens every field into the
 * parcel in a fixed order, and CREATOR.createFromParcel reads them back in that same order, so the
 * two methods must be changed together. Nullable numbers, booleans, the list and the nested
 * ContentCoreList and Img objects are each preceded by a 1/0 presence flag, which is how null
 * survives the round trip. Nested objects use their own writeToParcel and CREATOR, which must
 * consume exactly the bytes they write.
 */
package id.cyvobex.android.atv.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.network.models.Img

/**
 * Every property has a default, so the class can be built with no arguments. Defaults such as
 * badge "No" and lastTime 50 apply only when an argument is omitted, not after parceling, where
 * every value is passed explicitly, so a null stays null.
 */
data class Content(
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
    var title: String? = "",
    var isGeoblocked: Boolean = false,
    var bundle: MutableList<Int>? = ArrayList(),
    @SerializedName("show_likes_count")
    private val showLikesCount: String? = null,
    @SerializedName("show_views_count")
    private val showViewsCount: String? = null,
    @SerializedName("views_count")
    private val viewsCount: Int? = 0,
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
    var isSeeMoreContent: Boolean? = false,
    val img: Img? = null,
    @SerializedName("images")
    val imagesMyList: Img? = null,
    var autoPlay: Boolean? = false
) : Parcelable {
    // Returning 0 declares that the parcel holds no file descriptors or other special objects.
    override fun describeContents(): Int {
        return 0
    }

    // The order of writes here is the wire format. A field added, removed or moved must be
    // mirrored at the same position in createFromParcel, or every later read shifts and yields
    // wrong values or fails.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(apiUrl)
        parcel.writeString(imageUrl)
        // Nullable Int pattern: 1 followed by the value, or a lone 0 for null. For example,
        // contentCoreIdRe = 5 writes 1, 5, and null writes 0.
        if (contentCoreIdRe != null) {
            parcel.writeInt(1)
            contentCoreIdRe?.let { parcel.writeInt(it) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(bigPosterUrl)
        parcel.writeString(banner_url)
        parcel.writeString(contentType)
        parcel.writeString(type)
        parcel.writeString(badge)
        parcel.writeString(badgeType)
        parcel.writeString(title)
        parcel.writeInt(if (isGeoblocked) 1 else 0)
        // The list is written as a flag, the size, then each element. bundle [3, 7] writes 1, 2,
        // 3, 7, and an empty list writes 1, 0, so it reads back as empty rather than null.
        if (bundle != null) {
            parcel.writeInt(1)
            parcel.writeInt(bundle!!.size)
            for (i: Int in bundle!!) {
                parcel.writeInt(i)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(showLikesCount)
        parcel.writeString(showViewsCount)
        if (viewsCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(viewsCount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(subcategory)
        if (durationMinute != null) {
            parcel.writeInt(1)
            durationMinute?.let { parcel.writeInt(it) }
        } else {
            parcel.writeInt(0)
        }
        if (lastTime != null) {
            parcel.writeInt(1)
            lastTime?.let { parcel.writeInt(it) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(contentCoreId)
        // The nested object writes its own fields directly after the flag, inline in this same
        // parcel.
        if (contentCoreMyList != null) {
            parcel.writeInt(1)
            contentCoreMyList?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Nullable Boolean pattern: a flag plus 1/0, so true writes 1, 1, false writes 1, 0, and
        // null writes 0.
        if (isSeeMoreContent != null) {
            parcel.writeInt(1)
            isSeeMoreContent?.let { parcel.writeInt(if (it) 1 else 0) }
        } else {
            parcel.writeInt(0)
        }
        if (img != null) {
            parcel.writeInt(1)
            img.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (imagesMyList != null) {
            parcel.writeInt(1)
            imagesMyList.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (autoPlay != null) {
            parcel.writeInt(1)
            autoPlay?.let { parcel.writeInt(if (it) 1 else 0) }
        } else {
            parcel.writeInt(0)
        }
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
    // rebuild Content from a parcel.
    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content {
            // id and contentType are non-null properties and are always written as strings, so the
            // !! fails only if the parcel was not produced by writeToParcel above.
            val id = parcel.readString()!!
            val api = parcel.readString()
            val imgUrl = parcel.readString()
            val ccir = if (parcel.readInt() != 0) parcel.readInt() else null
            val bannerBig = parcel.readString()
            val banner = parcel.readString()
            val ctype = parcel.readString()!!
            val type = parcel.readString()
            val badge = parcel.readString()
            val badgeT = parcel.readString()
            val title = parcel.readString()
            val iog = parcel.readInt() != 0
            var bund: MutableList<Int>? = null
            // Reads the size that follows the flag, then that many Ints. With 1, 2, 3, 7 in the
            // parcel, the loop runs twice and yields [3, 7].
            if (parcel.readInt() != 0) {
                val l = parcel.readInt()
                bund = ArrayList(l)
                var i = l
                while (i != 0) {
                    bund.add(parcel.readInt())
                    i--
                }
            }
            val slc = parcel.readString()
            val svc = parcel.readString()
            val vc = if (parcel.readInt() != 0) parcel.readInt() else null
            val sc = parcel.readString()
            val dm = if (parcel.readInt() != 0) parcel.readInt() else null
            val lastTime = if (parcel.readInt() != 0) parcel.readInt() else null
            val cci = parcel.readString()
            val ccml = if (parcel.readInt() != 0) ContentCoreList.CREATOR.createFromParcel(parcel) else null
            // A set flag is followed by the value Int, where nonzero means true, matching the
            // Boolean pattern in writeToParcel.
            val isSeeMore = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val img = if (parcel.readInt() != 0) Img.CREATOR.createFromParcel(parcel) else null
            val imgm = if (parcel.readInt() != 0) Img.CREATOR.createFromParcel(parcel) else null
            val ap = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            // Arguments are positional and must follow the constructor's parameter order. Two
            // adjacent String? values swapped here would still compile but would exchange their
            // contents.
            return Content(
                id,
                api,
                imgUrl,
                ccir,
                bannerBig,
                banner,
                ctype,
                type,
                badge,
                badgeT,
                title,
                iog,
                bund,
                slc,
                svc,
                vc,
                sc,
                dm,
                lastTime,
                cci,
                ccml,
                isSeeMore,
                img,
                imgm,
                ap
            )
        }

        /**
         * Allocates an array of the requested size with every slot null, for Parcel to fill when
         * reading arrays of Content.
         */
        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }
}
