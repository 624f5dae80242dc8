/*
 * Groups fixed lowercase strings used as tracking keys and event names, so callers share one
 * spelling of each instead of repeating literals.
 */
package id.cyvobex.android.Utilities.FirebaseTracking

object ConstantFirebaseEvent {

    /**
     * These six are var rather than const val, so any code can reassign them at runtime and every
     * later reader sees the new value; they also cannot serve where a compile-time constant is
     * required, such as annotation arguments.
     */
    var EVENT_CATEGORY = "event_category"
    var EVENT_ACTION = "event_action"
    var EVENT_LABEL = "event_label"
    var CUSTOM_DIMENSION = "customDimension"
    var SCREEN_NAME = "screen_name"
    var EVENT_CATEGORY_CONTENT = "content"

    const val USER_ID = "user_id"
    const val CONNECTION_TYPE = "connection_type"
    const val DEVICE_MODEL = "device_model"
    const val APPS_VERSION = "app_version"
    const val SESSION_ID = "session_id"

    const val CLICK_APP_LANGUAGE = "click_app_language"

    const val IMPRESSION_CLUSTER = "impression_cluster"

    const val CLICK_LOGIN = "click_login"
    const val CLICK_SKIP_LOGIN = "click_skip_login"
    const val CLICK_CANCEL_LOGIN = "click_cancel_login"
    const val CLICK_CONNECT_PAY_TV = "click_connect_pay_tv"
    const val CLICK_LOGOUT = "click_logout"

    const val CLICK_APP_INFO = "click_app_info"
    const val CLICK_VIDEO_QUALITY = "click_video_quality"

    const val CLICK_BANNER = "click_banner"
    const val CLICK_POSTER = "click_poster"
    const val CLICK_MORE_INFO = "click_more_info"
    const val CLICK_ADD_TO_MY_LIST = "click_add_to_my_list"
    const val CLICK_REMOVE_FROM_MY_LIST = "click_remove_from_my_list"
    /**
     * Unlike the other click names, this value ends in an underscore and lacks the click prefix.
     */
    const val CLICK_KIDS_MODE = "kids_mode_"
    const val CLICK_PLAY = "click_play"
    const val CLICK_MORE_LIKE_THIS = "click_more_like_this"
    const val CLICK_EPISODES = "click_episodes"

    const val CATEGORY = "category"
    const val SUBCATEGORY = "subcategory"
    const val TITLE = "title"
    const val GENRE = "genre"
    const val SEASON = "season"
    const val EPISODE = "episode"
    const val TYPE = "type"

    const val CLICK_EXIT_VISION = "click_exit_vision"

    const val CLICK_UPGRADE = "click_upgrade"
    const val CLICK_CANCEL_UPGRADE = "click_cancel_upgrade"

    const val CLICK_HELP = "click_help"

    const val IMPRESSION_CLUSTER_TV = "impression_cluster_tv"
    const val CLICK_POSTER_TV = "click_poster_tv"
}
