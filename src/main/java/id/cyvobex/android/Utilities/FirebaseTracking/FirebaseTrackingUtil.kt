/*
 * Sends Firebase Analytics events for user actions in the app. Each logEvent method copies fields
 * from a FirebaseCustomDimensions into the Bundle held by the companion object and logs that
 * Bundle under a fixed event name. trackEvent instead builds a fresh Bundle from a
 * FirebaseModelContainer on every call. The companion object holds the single instance, the
 * FirebaseAnalytics handle and the shared Bundle. Only init sets up the handle, and
 * getInstance(context) calls init only when it is the call that creates the instance.
 */
package id.cyvobex.android.Utilities.FirebaseTracking

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

/** TRACK EVENT **/
open class FirebaseTrackingUtil {

    companion object {
        /**
         * Null until init runs; every logging method reaches it through a safe call, so logging
         * before init does nothing and throws no error.
         */
        private var firebaseAnalytics : FirebaseAnalytics? = null
        /**
         * One bundle is shared by every instance and every logEvent method and most of them do not
         * clear it, so keys set by an earlier event are sent again with later events unless overwritten.
         */
        private var bundle : Bundle? = null
        /**
         * Created lazily and never reset, and both getInstance overloads return this same object.
         */
        private var instance : FirebaseTrackingUtil? = null

        /**
         * Replaces the shared bundle with an empty one, which discards keys left by earlier
         * events, then enables collection on the FirebaseAnalytics singleton for the context.
         */
        fun init(context: Context){
            bundle = Bundle()
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            firebaseAnalytics!!.setAnalyticsCollectionEnabled(true)
        }

        /**
         * Init runs only inside this branch. If the no-argument overload created the instance
         * first, this returns that instance without calling init, so analytics stays unset.
         */
        fun getInstance(context: Context): FirebaseTrackingUtil? {
            if(instance == null){
                instance = FirebaseTrackingUtil()
                init(context)
            }
            return instance
        }

        // Does not set up analytics; events are dropped until init has been called
        @JvmStatic
        fun getInstance(): FirebaseTrackingUtil? {
            if(instance == null){
                instance = FirebaseTrackingUtil()
            }
            return instance
        }
    }

    /**
     * Writes four keys and keeps any others already in the bundle. For example, after
     * logEventClickPlay with episode "3", this click_more_info event also carries episode "3".
     */
    open fun logEventHomeMoreInfo(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        bundle?.putString("title", fc.title)
        bundle?.putString("genre", fc.genre)
        bundle?.putString("subcategory", fc.subcategory)
        firebaseAnalytics?.logEvent("click_more_info", bundle)
    }

    /**
     * Episode is written without a null check; putString with a null value stores null for that
     * key, which replaces any earlier episode.
     */
    fun logEventClickPlay(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        bundle?.putString("title", fc.title)
        bundle?.putString("genre", fc.genre)
        bundle?.putString("subcategory", fc.subcategory)
        bundle?.putString("episode", fc.episode)
        firebaseAnalytics?.logEvent("click_play", bundle)
    }

    fun logEventClickPosterHomePage(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        bundle?.putString("title", fc.title)
        bundle?.putString("type", fc.type)
        bundle?.putString("genre", fc.genre)
        bundle?.putString("subcategory", fc.subcategory)
        // Season and episode are skipped when null rather than overwritten, so a null season here
        // still sends the season from a previous event.
        if (fc.season != null) {
            bundle?.putString("season", fc.season)
        }
        if (fc.episode != null) {
            bundle?.putString("episode", fc.episode)
        }
        firebaseAnalytics?.logEvent("click_poster", bundle)
    }

    /**
     * Uses the same keys and null handling as logEventClickPosterHomePage and differs only in the
     * event name.
     */
    fun logEventImpressionClusterHomePage(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        bundle?.putString("title", fc.title)
        bundle?.putString("type", fc.type)
        bundle?.putString("genre", fc.genre)
        bundle?.putString("subcategory", fc.subcategory)
        if (fc.season != null) {
            bundle?.putString("season", fc.season)
        }
        if (fc.episode != null) {
            bundle?.putString("episode", fc.episode)
        }
        firebaseAnalytics?.logEvent("impression_cluster", bundle)
    }

    fun logEventClickAddtoMyList(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        bundle?.putString("title", fc.title)
        bundle?.putString("type", fc.type)
        bundle?.putString("category", fc.category)
        // Season is written even when null, unlike episode below. A null season therefore clears
        // the earlier value, while a null episode keeps it.
        bundle?.putString("season", fc.season)
        if (fc.episode != null) {
            bundle?.putString("episode", fc.episode)
        }
        firebaseAnalytics?.logEvent("click_add_to_my_list", bundle)
    }

    /**
     * Sets the same keys as logEventClickAddtoMyList under a different event name.
     */
    fun logEventClickRemoveMyList(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        bundle?.putString("title", fc.title)
        bundle?.putString("type", fc.type)
        bundle?.putString("category", fc.category)
        bundle?.putString("season", fc.season)
        if (fc.episode != null) {
            bundle?.putString("episode", fc.episode)
        }
        firebaseAnalytics?.logEvent("click_remove_from_my_list", bundle)
    }

    fun logEventClickMoreLikeThis(fc: FirebaseCustomDimensions){
        // Only user_id is written; keys left in the shared bundle by earlier events are cleared
        // first.
        bundle?.clear()
        bundle?.putString("user_id", fc.userID)
        firebaseAnalytics?.logEvent("click_more_like_this", bundle)
    }

    /**
     * Sets the same keys and null handling as the add and remove list events.
     */
    fun logEventClickEpisodes(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        bundle?.putString("title", fc.title)
        bundle?.putString("type", fc.type)
        bundle?.putString("category", fc.category)
        bundle?.putString("season", fc.season)
        if (fc.episode != null) {
            bundle?.putString("episode", fc.episode)
        }
        firebaseAnalytics?.logEvent("click_episodes", bundle)
    }

    // Settings - Account
    fun logEventClickLogin(fc: FirebaseCustomDimensions){
        // Like logEventClickMoreLikeThis, this clears the bundle so click_login carries only
        // user_id. logEventClickLogout below does not clear, so it carries whatever remains in the
        // bundle.
        bundle?.clear()
        bundle?.putString("user_id", fc.userID)
        firebaseAnalytics?.logEvent("click_login", bundle)
    }

    fun logEventClickLogout(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        firebaseAnalytics?.logEvent("click_logout", bundle)
    }

    // Settings - General
    fun logEventClickKidsMode(isKidsMode: Boolean, fc: FirebaseCustomDimensions) {
        bundle?.putString("user_id", fc.userID)
        // The event name comes from the flag: true gives "kids_mode_on" and false gives
        // "kids_mode_off". No parameter records the mode itself.
        val event = "kids_mode_" + if (isKidsMode) {
            "on"
        } else {
            "off"
        }
        firebaseAnalytics?.logEvent(event, bundle)
    }

    fun logEventClickAppLanguage(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        firebaseAnalytics?.logEvent("click_app_language", bundle)
    }

    fun logEventClickVideoQuality(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        firebaseAnalytics?.logEvent("click_video_quality", bundle)
    }

    // Settings - Cast/TV
    fun logEventClickConnectPayTv(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        firebaseAnalytics?.logEvent("click_connect_pay_tv", bundle)
    }

    // Settings - About
    fun logEventClickAppInfo(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        // These two keys stay in the shared bundle and are sent with every later event until a
        // clear or another init.
        bundle?.putString("app_version", fc.appVersion)
        bundle?.putString("device_model", fc.deviceModel)
        firebaseAnalytics?.logEvent("click_app_info", bundle)
    }

    // Setting - Help
    fun logEventClickHelp(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        firebaseAnalytics?.logEvent("click_help", bundle)
    }

    fun logEventClickExitCyvoBex(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        firebaseAnalytics?.logEvent("click_exit_vision", bundle)
    }

    // Blocker pop-up
    fun logEventClickSkipLoginBlocker(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        firebaseAnalytics?.logEvent("click_skip_login", bundle)
    }

    /**
     * Sets only user_id and title; type, genre, season and episode left by home-page events are
     * sent along with them.
     */
    fun logEventClickPosterTV(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        bundle?.putString("title", fc.title)
        firebaseAnalytics?.logEvent("click_poster_tv", bundle)
    }

    fun logEventImpressionClusterTV(fc: FirebaseCustomDimensions){
        bundle?.putString("user_id", fc.userID)
        bundle?.putString("title", fc.title)
        firebaseAnalytics?.logEvent("impression_cluster_tv", bundle)
    }

    // Firebase Analytics
    open fun trackEvent(eventName: String?, firebaseModelContainer: FirebaseModelContainer?) {
        // This local Bundle shadows the shared one, so nothing carries over between trackEvent
        // calls and the shared bundle is left unchanged. With a null container, all five keys are
        // stored with null values.
        val bundle = Bundle().apply {
            this.putString(
                ConstantFirebaseEvent.EVENT_CATEGORY,
                firebaseModelContainer?.eventCategory
            )
            this.putString(
                ConstantFirebaseEvent.EVENT_ACTION,
                firebaseModelContainer?.eventAction
            )
            this.putString(
                ConstantFirebaseEvent.EVENT_LABEL,
                firebaseModelContainer?.eventLabel
            )
            this.putString(ConstantFirebaseEvent.SCREEN_NAME, firebaseModelContainer?.screenName)
            this.putString(
                ConstantFirebaseEvent.CUSTOM_DIMENSION,
                firebaseModelContainer?.customDimension
            )
        }
        // Still depends on init, since the FirebaseAnalytics handle is shared with the other
        // methods.
        firebaseAnalytics?.logEvent(eventName ?: "", bundle)
    }

}
