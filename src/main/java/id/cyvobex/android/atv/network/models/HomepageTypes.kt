package id.cyvobex.android.atv.network.models

import com.google.gson.annotations.SerializedName

/**
 * Kind of a home row, read from HomePage.type. An unknown value leaves type null, and the row is
 * shown as a default row.
 */
enum class HomepageTypes {
    @SerializedName("default")
    default_,

    @SerializedName("filler")
    filler,

    @SerializedName("categories")
    categories
}
