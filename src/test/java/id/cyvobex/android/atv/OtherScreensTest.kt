/*
 * Robolectric tests that open screens directly by intent with the extras each one reads. The first
 * test saves a Configuration and then builds every screen in turn. For each screen it lets queued
 * work run and asserts on the content view and on fragments from both the support and the
 * framework fragment managers. The other two tests drive one screen each: the buy-package guide
 * through remote keys against the backend, and the older profile screen reading a name from
 * default shared preferences.
 */
package id.cyvobex.android.atv

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragment
import androidx.preference.PreferenceManager
import id.cyvobex.android.atv.models.nextgen.Configuration
import id.cyvobex.android.atv.network.models.Content
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.ui.DefaultGuideStepActivity
import id.cyvobex.android.atv.ui.authentication.AuthSettingActivity
import id.cyvobex.android.atv.ui.detail.addremovewatchlist.AddRemoveWatchlistActivity
import id.cyvobex.android.atv.ui.detailchannel.DetailChannelActivity
import id.cyvobex.android.atv.ui.detailshortclips.DetailShortClipsActivity
import id.cyvobex.android.atv.ui.playback.PlaybackActivity
import id.cyvobex.android.atv.ui.player.LearnLayoutActivity
import id.cyvobex.android.atv.ui.loading.LoadingFragment
import id.cyvobex.android.atv.ui.profile.ProfileActivity
import id.cyvobex.android.atv.ui.profile.ProfileFragment
import id.cyvobex.android.atv.ui.search.SearchActivity
import id.cyvobex.android.atv.ui.search.searchmore.SearchGridActivity
import id.cyvobex.android.atv.ui.seemore.seemorerows.SeeMoreRowsActivity
import id.cyvobex.android.atv.ui.setting.SettingActivity
import id.cyvobex.android.atv.ui.watchlist.WatchlistActivity
import id.cyvobex.android.atv.ui.watchlist.watchlistrow.WatchlistRowsActivity
import id.cyvobex.android.atv.ui.webview.WebViewActivity
import id.cyvobex.android.atv.models.PlayerContentType
import id.cyvobex.android.tv.models.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Screens of other versions that nothing on the launcher's path reaches: each opens by intent with what its code reads. */
@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {

    @Test
    fun eachOpensWithItsLayoutAndFragment() {
        // Read once and reused for the image, help page and stream addresses on the test backend.
        val base = TestBackend.url
        val app = RuntimeEnvironment.getApplication()
        // The configuration that MainActivity saves at the start, which these screens read.
        ConfigurationPreference(app).saveConfiguration(Configuration(base + "images", base + "images", "", 0, 0, 0, false, "", ""))
        // Builds an explicit intent for a screen and applies any extras given.
        fun intent(c: Class<out Activity>, extras: Intent.() -> Unit = {}) = Intent(app, c).apply(extras)
        // One guide screen per key; DefaultGuideStepActivity reads the key from an extra named by
        // its own simple class name.
        val guided = listOf("KEY_IS_LOGIN_EMAIL", "KEY_IS_REGISTER", "KEY_IS_CONNECT", "KEY_IS_BUY_PACKAGE", "KEY_IS_INFO_PACKAGE", "KEY_IS_LOGOUT")
            .map { key -> intent(DefaultGuideStepActivity::class.java) { putExtra(DefaultGuideStepActivity::class.simpleName, key) } }
        val screens = guided + listOf(
            intent(AuthSettingActivity::class.java),
            intent(WebViewActivity::class.java) { putExtra("url", base + "images/help.png") },
            intent(WatchlistActivity::class.java) { putExtra("title", "My List"); putExtra("type", "Movies") },
            intent(WatchlistRowsActivity::class.java),
            intent(AddRemoveWatchlistActivity::class.java) { putExtra(Content::class.simpleName, Content(id = "101")) },
            intent(SearchGridActivity::class.java) { putExtra("query", "a") },
            intent(SeeMoreRowsActivity::class.java) { putExtra("category_id", "1"); putExtra("type", "Movies"); putExtra("title", "Movies") },
            intent(DetailChannelActivity::class.java) { putExtra("idChannel", "301") },
            intent(DetailShortClipsActivity::class.java),
            intent(PlaybackActivity::class.java) {
                // A one-entry list whose stream is the backend's manifest for content 101;
                // start_index 0 points at that entry.
                putParcelableArrayListExtra("player_config", arrayListOf(PlayerConfig(title = "Movie", urlContent = base + "play/vod/101/manifest.mpd",
                    contentCoreId = "101", playerContentType = PlayerContentType.VOD_MOVIE)))
                putExtra("start_index", 0)
            },
            intent(LearnLayoutActivity::class.java),
            intent(SearchActivity::class.java),
            intent(ProfileActivity::class.java),
            intent(SettingActivity::class.java))
        for (screen in screens) {
            // The class is found again from the component name; the cast holds because every entry
            // was built from an Activity class.
            val activity = Robolectric.buildActivity(screen.component!!.className.let { Class.forName(it) as Class<Activity> }, screen).setup().get()
            // The condition is never true, so the call serves only to let queued work run up to
            // its limit, and its result is ignored.
            idleUntil(1000) { false }
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            // Counts support fragments, when the screen is a FragmentActivity, plus framework
            // fragments, since either manager may hold the screen's fragment.
            val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().size + activity.fragmentManager.fragments.size
            // The label includes the extras' values, so a failure names which of the six guide
            // screens failed.
            val name = screen.component!!.shortClassName + " " + screen.extras?.keySet().orEmpty().map { screen.extras?.get(it) }
            assertTrue("$name shows its layout", content.childCount > 0)
            // LearnLayoutActivity and WebViewActivity may hold no fragment; every other screen
            // must hold at least one.
            assertTrue("$name holds its fragment", fragments > 0 || activity is LearnLayoutActivity || activity is WebViewActivity)
        }
    }

    @Test
    fun buyPackageTakesItsLoadingAwayWhenTheProductsDoNotCome() {
        remoteControl()
        TestBackend.url
        val app = RuntimeEnvironment.getApplication()
        val a = Robolectric.buildActivity(DefaultGuideStepActivity::class.java, Intent(app, DefaultGuideStepActivity::class.java)
            .putExtra(DefaultGuideStepActivity::class.simpleName, "KEY_IS_BUY_PACKAGE")).setup().get()
        idleUntil(1000) { false }
        // Down past telco, OVO and spin to e-payment, which asks for its products: the backend serves none.
        a.window.decorView.remote(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        // The product request in the backend's log proves that the e-payment choice was reached.
        assertTrue(idleUntil { received("api/v/payment/getproduct") })
        // The loading fragment must go away even though no products arrive; polling leaves time
        // for the failure to be handled.
        assertTrue(idleUntil { a.supportFragmentManager.fragments.none { it is LoadingFragment } })
    }

    @Test
    fun olderProfileShowsTheStoredNameOnTheNameRow() {
        TestBackend.url
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the name is stored before the screen reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_name), "Budi").commit()
        val a = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        idleUntil(1000) { false }
        // The profile is a framework fragment in the content view whose one child is the
        // preference screen; single() fails if it has none or several.
        val screen = (a.fragmentManager.findFragmentById(android.R.id.content) as ProfileFragment).childFragmentManager.fragments.single() as PreferenceFragment
        assertEquals("Budi", screen.findPreference<Preference>(app.getString(R.string.pref_name))!!.summary)
        // No email was stored, so its row has no summary.
        assertEquals(null, screen.findPreference<Preference>(app.getString(R.string.pref_email))!!.summary)
    }
}
