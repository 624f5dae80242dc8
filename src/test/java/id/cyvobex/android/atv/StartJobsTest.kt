/*
 * Covers app start: SplashScreenActivity checks version status with the backend and starts
 * MainActivity, which may show an update dialog, route a deep link or handle the back key.
 * splashUntilNext builds the splash from the launcher intent by default and waits for the intent
 * it starts, and open builds an activity by the class named in an intent, so each test chains
 * screens by hand as the system would. BackendServer.releaseVersion sets what the backend reports
 * before the splash runs, and received() shows what the app asked for.
 */
package id.cyvobex.android.atv

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import backend.BackendServer
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.main.MainActivity
import id.cyvobex.android.atv.ui.player.ChannelPlayerActivity
import id.cyvobex.android.atv.ui.splashscreen.SplashScreenActivity
import id.cyvobex.android.custom.NegativeScenarioView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Start and version check, deep links, exit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class StartJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun backend() {
        remoteControl()
        TestBackend.url
        BackendServer.reset()
    }

    /** Launches the splash as the launcher does and returns the intent it starts once its version check answers. */
    private fun splashUntilNext(intent: Intent = app.packageManager.getLeanbackLaunchIntentForPackage(app.packageName)!!): Intent {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()
        var next: Intent? = null
        // The splash starts its next screen only after the version reply, so nextStartedActivity
        // is polled and kept in next once non-null.
        assertTrue(idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null })
        return next!!
    }

    /**
     * The cast to Class<T> is unchecked, so a wrong T fails only where the result is used as T.
     */
    private fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    private fun Activity.shows(text: String): Boolean {
        // Walks the whole window view tree depth-first; a TextView matches only when shown and its
        // text is exactly equal.
        fun find(v: View): Boolean = v is TextView && v.isShown && v.text.toString() == text ||
            v is android.view.ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) }
        return find(window.decorView)
    }

    private fun key(code: Int) = KeyEvent(KeyEvent.ACTION_DOWN, code)

    @Test
    fun currentBuildOpensMainWithoutDialog() {
        // With 22 and 20 no dialog shows; 23 and 20 give the optional dialog and 23 and 23 the
        // required one, as the next two tests check; the version-status body carries 22.
        BackendServer.releaseVersion(22, 20)
        val main = open<Activity>(splashUntilNext())
        assertTrue(main is MainActivity)
        // A MainActivity started by the splash on this path gets flag_update set to latest.
        assertEquals("latest", main.intent.getStringExtra("flag_update"))
        // getLatestDialog is null when no dialog has been shown in this test.
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(BackendServer.received().any { it.path() == "api/v1/versioning/version-status" && it.body().contains("22") })
    }

    @Test
    fun optionalUpdateOffersRemindLaterWhichDismisses() {
        BackendServer.releaseVersion(23, 20)
        open<MainActivity>(splashUntilNext())
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Update available", dialog.findViewById<TextView>(R.id.tv_title_warning).text)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.lytBtnRight).visibility)
        assertEquals("Remind me later", dialog.findViewById<TextView>(R.id.btn_right_update).text)
        // Right moves focus to Remind me later and center presses it, which closes the dialog.
        dialog.dispatchKeyEvent(key(KeyEvent.KEYCODE_DPAD_RIGHT))
        dialog.dispatchKeyEvent(key(KeyEvent.KEYCODE_DPAD_CENTER))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun obsoleteBuildHasNoRemindLaterAndBackClosesTheApp() {
        BackendServer.releaseVersion(23, 23)
        val main = open<MainActivity>(splashUntilNext())
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Update required", dialog.findViewById<TextView>(R.id.tv_title_warning).text)
        // With the right button gone there is no way to dismiss; back closes the activity itself.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.lytBtnRight).visibility)
        dialog.dispatchKeyEvent(key(KeyEvent.KEYCODE_BACK))
        assertTrue(main.isFinishing)
    }

    @Test
    fun noNetworkShowsScenarioWhoseLeftButtonRetries() {
        // The shadow is kept to swap the active network, and the connected NetworkInfo is saved so
        // it can be restored later.
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val connected = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // A disconnected Wi-Fi NetworkInfo makes the splash show the offline scenario instead of
        // going on.
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED))
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java,
            app.packageManager.getLeanbackLaunchIntentForPackage(app.packageName)).setup().get()
        val scenario = splash.findViewById<NegativeScenarioView>(R.id.scenarioView)
        val title = scenario.findViewById<TextView>(R.id.tvTitle)
        assertTrue(idleUntil { title.isShown && title.text == "You Are Offline" })
        // Nothing is started while offline.
        assertNull(shadowOf(splash).nextStartedActivity)
        // Retry (focused) and Exit below it, which shows a background before it has the focus.
        assertEquals(listOf("Retry", "Exit"), listOf(R.id.tvBtnLeft, R.id.tvBtnRight)
            .map { scenario.findViewById<TextView>(it).shownText() })
        assertNotNull(scenario.findViewById<View>(R.id.lytBtnRight).background)
        // Down and up move focus between the two buttons, so Retry has the focus again before it
        // is pressed.
        scenario.remote(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(R.id.lytBtnRight, scenario.focused()?.id)
        scenario.remote(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(R.id.lytBtnLeft, scenario.focused()?.id)

        // Connectivity is restored before Retry is pressed, so the retried start goes on to
        // MainActivity.
        cm.setActiveNetworkInfo(connected)
        scenario.remote(KeyEvent.KEYCODE_DPAD_CENTER)
        var next: Intent? = null
        assertTrue(idleUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null })
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun deepLinksWithATokenOpenTheirScreensWithTheirExtras() {
        val session = AuthSession(app)
        // A visitor token is saved first, so MainActivity opens each linked screen directly
        // instead of going through the splash.
        NetworkRepository(session, "en").getVisitorToken {}
        assertTrue(idleUntil { session.token.isNotEmpty() })
        // What each screen shows or asks for once opened with the extras the link gave it.
        val shown = listOf<Triple<String, Class<*>, (Activity) -> Boolean>>(
            Triple("movies/101", DetailMovieActivity::class.java) { it.shows("Copper Kite Summer") },
            Triple("series/201", DetailSeriesActivity::class.java) { it.shows("Kampung Detectives") },
            Triple("channel/301", ChannelPlayerActivity::class.java) { _ -> BackendServer.received().any { it.path() == "api/v/channels/301" } })
        for ((link, screen, check) in shown) {
            val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cyvobex.id/$link"))
            // The component comes from resolving the intent against the manifest's filters, so the
            // link's URI must actually map to an activity; !! fails when none matches.
            view.component = app.packageManager.resolveActivity(view, 0)!!.activityInfo.let { android.content.ComponentName(it.packageName, it.name) }
            val main = open<MainActivity>(view)
            // MainActivity starts the linked screen itself, with isFromDeepLink set.
            val next = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            assertTrue(next.getBooleanExtra("isFromDeepLink", false))
            // MainActivity finishes for movie and series links but stays open beneath the channel
            // player.
            assertEquals(screen != ChannelPlayerActivity::class.java, main.isFinishing)
            val opened = open<Activity>(next)
            // The failure message lists every request's path and query, showing what the screen
            // asked for.
            assertTrue(link + BackendServer.received().map { it.path() + "?" + it.query() }, idleUntil { check(opened) })
        }
    }

    @Test
    fun deepLinkWithoutATokenGoesThroughTheSplashFirst() {
        // No token is saved in this test, so MainActivity hands the link to the splash first.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cyvobex.id/series/201"))
            .setClass(app, MainActivity::class.java)
        val main = open<MainActivity>(view)
        val splash = shadowOf(main).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, splash.component!!.className)
        // The splash passes the link's type on in deeplink-type; the MainActivity it starts then
        // opens series 201 and finishes.
        val next = splashUntilNext(splash)
        assertEquals("series", next.getStringExtra("deeplink-type"))
        val second = open<MainActivity>(next)
        val detail = shadowOf(second).nextStartedActivity
        assertEquals(DetailSeriesActivity::class.java.name, detail.component!!.className)
        assertEquals("201", detail.getStringExtra("idContent"))
        assertTrue(second.isFinishing)
    }

    @Test
    fun aDeepLinkWithoutAnIdStillGoesOnWithTheFallbackId() {
        // A link with nothing after movies/ still reaches the splash, with -1 as the content core
        // id.
        val main = open<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cyvobex.id/movies/")).setClass(app, MainActivity::class.java))
        val splash = shadowOf(main).nextStartedActivity
        assertEquals(listOf("movies", "-1"), listOf("deeplink-type", "deeplink-contentcore").map { splash.getStringExtra(it) })
    }

    @Test
    fun backTwiceWithinFiveSecondsCloses() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A full press is a key-down followed by a key-up.
        val back = {
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }
        back()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        // Six seconds is past the five-second window, so the next back counts as a first press
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        back()
        assertFalse(main.isFinishing)
        // Two seconds after that press is still inside the window, so the third back finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        back()
        assertTrue(main.isFinishing)
    }
}
