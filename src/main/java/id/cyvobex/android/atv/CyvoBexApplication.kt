package id.cyvobex.android.atv

import android.app.Application

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker

import id.cyvobex.android.atv.utils.PlayerUtils

class CyvoBexApplication : Application() {

    /**
     * The Google Analytics tracker of the app, made on first use and shared by every screen.
     */
    val defaultTracker: Tracker? by lazy {
        GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID)
    }

    /**
     * Decrypts a player's DRM key k into the licence URL, with the key of the current user.
     */
    fun getKeyPlain(encrypted: String): String = PlayerUtils.getKeyPlain(encrypted, this)

    companion object {
        // The analytics property the hits are reported to.
        private const val TRACKING_ID = "UA-00000000-1"
    }
}
