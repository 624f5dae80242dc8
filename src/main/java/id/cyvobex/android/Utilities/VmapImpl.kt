package id.cyvobex.android.Utilities

object VmapImpl {
    // 1 - get vmap url -> untuk type vod
    fun vastUrlVod(contentCoreId: String?): String {
        // A null id is inserted as the text "null". The id is not URL-encoded.
        return "${System.getProperty("cyvobex.api") ?: "https://content-tools.tvservice.example/"}api/ads/vmap/vod/${contentCoreId}"
    }

    // 2 - get vmap url -> untuk type live
    fun vastUrlLive(contentCoreId: String?): String {
        return "${System.getProperty("cyvobex.api") ?: "https://content-tools.tvservice.example/"}api/ads/vmap/live/${contentCoreId}"
    }
}
