/*
 * Holds a program entry parsed by Gson, with every field mutable and defaulted; priority defaults
 * to Int.MAX_VALUE, so a missing priority is never smaller than a given one.
 */
package id.cyvobex.android.atv.models

import com.google.gson.annotations.SerializedName

data class Program(
    @SerializedName("name")
    var name: String = "",

    @SerializedName("thumb_url")
    var thumbUrl: String = "",

    @SerializedName("icon_gift_url")
    var iconGiftUrl: String = "",

    @SerializedName("title")
    var title: String = "",

    @SerializedName("prologue")
    var prologue: String = "",

    @SerializedName("epilogue")
    var epilogue: String = "",

    @SerializedName("link")
    var link: Link = Link(),

    @SerializedName("priority")
    var priority: Int = Int.MAX_VALUE,

    @SerializedName("status")
    var status: Int = 0
)
