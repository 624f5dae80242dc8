/*
 * Collects app-wide fixed values in one object: counters and timer lengths, banner and
 * content-type codes, filter labels, intent extra keys, player class-name strings, and analytics
 * settings. Every entry except the analytics URL is a compile-time const, so it is inlined at each
 * use, and changing it means recompiling the callers. The values carry no behaviour here; their
 * meaning comes from the code that compares against them.
 */
package id.cyvobex.android.Utilities

object ConstantVariable {
    // constant value
    const val DEFAULT_CUSTOM_POSITION = 1
    const val MAX_EXIT_COUNTER = 2
    const val NORMALIZE_BACK_STEPDOWN: Long = 1000
    const val NORMALIZE_BACK_BUTTON_TIMER: Long = 5000

    // banner type
    const val TYPE_BANNER_CONTENT = 2
    const val TYPE_BANNER_IMAGE = 3
    const val TYPE_BANNER_URL = 4
    const val TYPE_BANNER_OPEN_PAGE = 5

    // premium type
    const val CONTENT_TYPE_FREE = "free"
    const val CONTENT_TYPE_PREMIUM = "premium"
    const val CONTENT_TYPE_PREMIUM_WITH_SPORT = "premium_with_sport"

    // filter category
    const val FILTER_CHANNEL = "Channel"
    const val FILTER_SERIES = "Series"
    const val FILTER_MOVIES = "Movies"
    const val FILTER_CATEGORIES = "Categories"

    // string value
    const val DEFAULT_DASH = "-"
    const val EMPTY_STRING = ""

    // extra penanda dibuka dari deeplink
    const val ISFROMDEEPLINK_PUTEXTRA = "isFromDeepLink"

    // nama class player activity
    const val CLASS_NAME_MOVIE_PLAYER_ACTIVITY = "movieplayeractivity"
    const val CLASS_NAME_SERIES_PLAYER_ACTIVITY = "seriesplayeractivity"
    const val CLASS_NAME_CHANNEL_PLAYER_ACTIVITY = "channelplayeractivity"

    // timer banner
    const val BANNER_TIMER: Long = 10000

    // variable deeplink
    const val DEEPLINK_PUTEXTRA_TYPE = "deeplink-type"
    const val DEEPLINK_PUTEXTRA_CONTENTCORE = "deeplink-contentcore"

    // variable analytic tracker
    const val CYVOBEX_ANALYTIC_TRACKER_CLIENT_KEY = "ANALYTIC_TRACKER_CLIENT_KEY_PLACEHOLDER"
    /**
     * Declared as a plain val rather than const, so it is read through the object at run time
     * instead of being inlined.
     */
    val CYVOBEX_ANALYTIC_TRACKER_CLIENT_URL = "https://analytics-api.tvservice.example"

    // tipe package dari konsumsi
    const val PUTEXTRA_CONTENT_TYPE_PACKAGE = "content-type-package"
}
