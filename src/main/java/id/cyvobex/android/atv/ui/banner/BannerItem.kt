/*
 * Holds one banner's id, title, image URL and sub-content for the carousel.
 */
package id.cyvobex.android.atv.ui.banner

import id.cyvobex.android.atv.network.models.nextgen.banner.BannerSubContent

data class BannerItem(
  val id : String? = "0",
  val title: String? = "",
  val image: String = "",
  val content: BannerSubContent? = null
)
