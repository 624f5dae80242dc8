package id.cyvobex.android.atv.adapter

/**
 * The home banner carousel's adapter: fed with setData, it shows one image per banner.
 */
typealias BannerAdapter = id.cyvobex.android.atv.ui.banner.BannerContainerAdapter
