/*
 * Holds one content record decoded from JSON with Gson, and copies it between components as a
 * Parcelable. Properties marked with @SerializedName take their JSON key from the annotation; the
 * rest use their own names. Two computed getters join the actor and director names into display
 * strings. writeToParcel writes every property in one fixed order, and the CREATOR companion reads
 * them back in that same order, passing them positionally to the constructor. Both sides must stay
 * in step: a read out of order shifts every later value. The nested types must also write and read
 * their own parcels in matching order.
 */
package id.cyvobex.android.atv.network.models.nextgen.content

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.Season

/**
 * Integer properties without a value default to -1 rather than null. contentCoreID, synopsis and
 * title are the only var properties, so they can be reassigned after construction.
 */
data class ResponseContent(
    @SerializedName("actor_list")
    val actors: List<Actors>? = null,
    @SerializedName("isTvod")
    val isTvod: Boolean? = null,
    @SerializedName("badge_type")
    val badgeType: String? = null,
    val branded: String? = null,
    val bundles: List<Int>? = null,
    val category: String? = null,
    @SerializedName("category_id")
    val categoryId: Int = -1,
    @SerializedName("cluster_categories")
    val clusterCategories: List<String>? = null,
    @SerializedName("content_core")
    val contentCoreList: ContentCore? = null,
    @SerializedName("content_core_id")
    var contentCoreID: String? = "",
    @SerializedName("content_type")
    val contentType: String? = null,
    @SerializedName("isDolby")
    val isDolby: String? = null,
    @SerializedName("price")
    val price: Int? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("director_list")
    val directors: List<Directors>? = null,
    @SerializedName("duration_minute")
    val durationMinute: Int = -1,
    val seasons: List<Season>? = null,
    @SerializedName("end_date")
    val endDate: String? = null,
    val exclusive: String? = null,
    val free: String? = null,
    val id: Int = -1,
    val img: Img? = null,
    val original: String? = null,
    val rating: String? = null,
    val recommended: String? = null,
    val sorting: Int = -1,
    @SerializedName("start_date")
    val startDate: String? = null,
    val subcategory: String? = null,
    @SerializedName("subcategory_id")
    val subcategoryId: Int = -1,
    @SerializedName("synopsis")
    var synopsis: String? = "",
    var title: String? = null,
    val year: Int = -1
): Parcelable {
    // Joins actor names with ", " between them and no separator after the last. For example, names
    // A and B give "A, B". A null or empty list gives "".
    val actor : String get() {
        var actor = ""
        actors?.forEachIndexed { index, element ->
            if(index == actors.size-1) {
                actor += element.name
            } else {
                actor += "${element.name}, "
            }
        }
        return actor
    }

    // Works the same way as actor, but over the directors list: D1 and D2 give "D1, D2", and null
    // gives "".
    val directors_2 : String get() {
        var director = ""
        directors?.forEachIndexed { index, element ->
            if(index == directors.size-1) {
                director += element.name
            } else {
                director += "${element.name}, "
            }
        }
        return director
    }

    // Returning 0 declares that the flattened contents carry no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ResponseContent(actors=$actors, isTvod=$isTvod, badgeType=$badgeType, branded=$branded, bundles=$bundles, category=$category, categoryId=$categoryId, clusterCategories=$clusterCategories, contentCoreList=$contentCoreList, contentCoreID=$contentCoreID, contentType=$contentType, isDolby=$isDolby, price=$price, type=$type, directors=$directors, durationMinute=$durationMinute, seasons=$seasons, endDate=$endDate, exclusive=$exclusive, free=$free, id=$id, img=$img, original=$original, rating=$rating, recommended=$recommended, sorting=$sorting, startDate=$startDate, subcategory=$subcategory, subcategoryId=$subcategoryId, synopsis=$synopsis, title=$title, year=$year)"
    }

    // Nullable lists and objects are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The list size is written after the presence flag and before the elements, so the reader
        // knows how many Actors records follow. Each record writes its own fields.
        if (actors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(actors.size)
            for (actor in actors) {
                actor.writeToParcel(parcel, flags)
            }
        }
        if (isTvod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // After the presence flag, the Boolean is stored as 1 or 0. Null, false and true
            // therefore encode as 0, then 1 0, then 1 1.
            parcel.writeInt(if (isTvod) 1 else 0)
        }
        // String properties need no presence flag, because Parcel.writeString records null itself.
        parcel.writeString(badgeType)
        parcel.writeString(branded)
        if (bundles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bundles.size)
            for (bundle in bundles) {
                parcel.writeInt(bundle)
            }
        }
        parcel.writeString(category)
        // Non-null Int properties are written as plain ints, so a -1 default passes through
        // unchanged.
        parcel.writeInt(categoryId)
        // writeStringList encodes a null list on its own, and createStringArrayList on the reading
        // side restores it as null.
        parcel.writeStringList(clusterCategories)
        if (contentCoreList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The ContentCore object writes its own fields right after the flag. Its order must
            // match ContentCore.CREATOR.
            contentCoreList.writeToParcel(parcel, flags)
        }
        parcel.writeString(contentCoreID)
        parcel.writeString(contentType)
        parcel.writeString(isDolby)
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(price)
        }
        parcel.writeString(type)
        if (directors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(directors.size)
            for (director in directors) {
                director.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(durationMinute)
        if (seasons == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(seasons.size)
            for (season in seasons) {
                season.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(endDate)
        parcel.writeString(exclusive)
        parcel.writeString(free)
        parcel.writeInt(id)
        if (img == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            img.writeToParcel(parcel, flags)
        }
        parcel.writeString(original)
        parcel.writeString(rating)
        parcel.writeString(recommended)
        parcel.writeInt(sorting)
        parcel.writeString(startDate)
        parcel.writeString(subcategory)
        parcel.writeInt(subcategoryId)
        parcel.writeString(synopsis)
        parcel.writeString(title)
        parcel.writeInt(year)
    }

    companion object CREATOR : Parcelable.Creator<ResponseContent> {
        override fun createFromParcel(parcel: android.os.Parcel): ResponseContent {
            // Arguments are positional and follow the constructor order, which is also the write
            // order. Kotlin evaluates arguments left to right, so each presence flag is read
            // before the size or value it guards. Adding or moving a property means changing the
            // constructor, writeToParcel and this call together.
            return ResponseContent(
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    // List(n) runs the lambda n times in index order, so each call reads the next
                    // Actors record in sequence.
                    Actors.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    // Bundle ids are read back as n plain ints, mirroring the loop in
                    // writeToParcel.
                    parcel.readInt()
                },
                parcel.readString(),
                parcel.readInt(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else ContentCore.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    // Directors records are read one after another here, so
                    // Directors.writeToParcel and its CREATOR must agree on field order.
                    Directors.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    // Season records come from the models package, and their parcel layout must
                    // match Season.CREATOR.
                    Season.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else Img.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the Parcel machinery to
         * fill.
         */
        override fun newArray(size: Int): Array<ResponseContent?> {
            return arrayOfNulls(size)
        }
    }
}
