/*
 * Channel section record; every field defaults except content, which each constructor call must
 * supply.
 */
package id.cyvobex.android.atv.models

import id.cyvobex.android.atv.network.models.response.ResponseContentChannel

data class ChannelContent(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val total: Int = 0,
    val content: ArrayList<ResponseContentChannel>
)
