/*
 * Checks the Setting tab of MainActivity: settings opens the activity, sends DPAD_CENTER to the
 * side-menu button and waits until SettingFragmentV2 is resumed, and pane reads whichever child
 * fragment sits in its content frame. Focusing a settings row is enough to swap that pane, which
 * open waits for. In the language test a choice finishes MainActivity and starts a new one; the
 * test builds that one from the recorded intent and compares labels that texts gathers across the
 * Profile and Home tabs. Every controller is kept in shown so the test can destroy the finished
 * activity as the system would.
 */
package id.cyvobex.android.atv

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import backend.BackendServer
import id.cyvobex.android.atv.network.models.HomepageTypes
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.home.HomeFragmentV2
import id.cyvobex.android.atv.ui.main.MainActivity
import id.cyvobex.android.atv.ui.profile.ProfileFragmentV2
import id.cyvobex.android.atv.ui.setting.AppInfoFragment
import id.cyvobex.android.atv.ui.setting.HelpFragment
import id.cyvobex.android.atv.ui.setting.LanguageFragment
import id.cyvobex.android.atv.ui.setting.SettingFragmentV2
import id.cyvobex.android.atv.utils.getLanguage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The Setting entry of the side menu and its panes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class SettingsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun backend() {
        TestBackend.url
        BackendServer.reset()
    }

    /**
     * Controllers of each MainActivity opened, in order; the last one is the activity a language
     * choice has just finished.
     */
    private val shown = mutableListOf<ActivityController<MainActivity>>()

    /**
     * Builds a key-down event only, with no matching key-up.
     */
    private fun down(code: Int) = KeyEvent(KeyEvent.ACTION_DOWN, code)

    /** Opens MainActivity and chooses Setting in its side menu; returns the activity once the settings show. */
    private fun settings(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { shown += it }.get()
        tab(main, R.id.ibSetting) { it is SettingFragmentV2 }
        return main
    }

    /**
     * first throws when SettingFragmentV2 is not among the activity's fragments, so pane may only
     * be called after the Setting tab has shown.
     */
    private fun pane(main: MainActivity): Fragment? =
        main.supportFragmentManager.fragments.first { it is SettingFragmentV2 }.childFragmentManager.findFragmentById(R.id.frameContent)

    private fun open(main: MainActivity, row: Int): Fragment? {
        main.findViewById<View>(row).requestFocus()
        // A limit of 2000 with no assertion: the caller checks the pane's type itself, so a
        // timeout shows up as a wrong type there.
        idleUntil(2000) { pane(main)?.isResumed == true }
        return pane(main)
    }

    @Test
    fun choosingIndonesianRestartsMainInItAndRequestsCarryIt() {
        val main = settings()
        // Language is the pane shown when Setting first opens.
        assertTrue(pane(main) is LanguageFragment)
        main.findViewById<View>(R.id.lytLanguageId).requestFocus()
        // Focus first, then center on that same row, as a remote would.
        main.findViewById<View>(R.id.lytLanguageId).dispatchKeyEvent(down(KeyEvent.KEYCODE_DPAD_CENTER))
        // The choice finishes this activity at once, with no looper wait.
        assertTrue(main.isFinishing)
        shown.last().pause().stop().destroy() // as the system does with a finished activity
        assertEquals(true, AuthSession(app).getLastUpdateTimeBoolean(app))
        assertEquals("in", getLanguage(app))
        // The restart intent made by the app is fed back to settings, so the new MainActivity
        // starts from it as the system would.
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)

        // Cleared before the restart so that only requests from the new activity are counted.
        BackendServer.clearReceived()
        val again = settings(restart)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.ivCheckId).visibility)
        assertEquals(View.INVISIBLE, again.findViewById<View>(R.id.ivCheckEn).visibility)
        // The new Home's own load (the finished one may still have a request of its load in flight).
        assertTrue(idleUntil { BackendServer.received().any { it.path() == "api/v1/contents/homepage" } })
        // Every homepage and banner request recorded since the clear must carry "in" as its
        // language.
        assertTrue(BackendServer.received().filter { it.path() == "api/v1/contents/homepage" || it.path() == "api/v1/contents/banner" }.all { it.language() == "in" })
        // Labels in the order texts collects them: side-menu Home and Setting, Language, the
        // categories row title, then Logout.
        texts(again, "Beranda", "Pengaturan", "Bahasa", "Kategori", "Keluar")

        // Switching back to English restarts the activity again, so the check is made in both
        // directions.
        again.findViewById<View>(R.id.lytLanguageEn).requestFocus()
        again.findViewById<View>(R.id.lytLanguageEn).dispatchKeyEvent(down(KeyEvent.KEYCODE_DPAD_CENTER))
        shown.last().pause().stop().destroy()
        texts(settings(shadowOf(again).nextStartedActivity), "Home", "Setting", "Language", "Categories", "Logout")
    }

    /** The side menu's Home and Setting, the Settings pane's Language, the Profile tab's Logout, Home's categories row; back to Settings. */
    private fun texts(main: MainActivity, vararg expected: String) {
        // Collects the side-menu and pane labels first, while Setting is showing.
        val seen = listOf(R.id.tvHome, R.id.tvSetting, R.id.tvAppLanguage).map { main.findViewById<TextView>(it).text.toString() }.toMutableList()
        tab(main, R.id.ibProfile) { it is ProfileFragmentV2 }
        // The Logout word is read once the Profile tab is resumed.
        seen += main.findViewById<View>(R.id.btnLogout).word()
        val home = tab(main, R.id.ibHome) { it is HomeFragmentV2 } as HomeFragmentV2
        // Home's own categories row goes in at index 3 once its request answers.
        assertTrue(idleUntil { home.viewModel.homepages.value?.getOrNull(3)?.homePage?.type == HomepageTypes.categories })
        // Inserted at index 3 so the collected order lines up with the expected list.
        seen.add(3, home.viewModel.homepages.value!![3].homePage!!.title!!)
        assertEquals(expected.toList(), seen)
        // Returns to Setting and waits for Language to be resumed again, so the next language
        // switch finds its rows.
        tab(main, R.id.ibSetting) { it is SettingFragmentV2 }
        assertTrue(idleUntil { pane(main) is LanguageFragment && pane(main)!!.isResumed })
    }

    private fun tab(main: MainActivity, button: Int, shows: (Fragment) -> Boolean): Fragment {
        // The tab button gets a center key-down directly, without focus first.
        main.findViewById<View>(button).dispatchKeyEvent(down(KeyEvent.KEYCODE_DPAD_CENTER))
        assertTrue(idleUntil { main.supportFragmentManager.fragments.any { shows(it) && it.isResumed } })
        // first(shows) returns the fragment the wait found and throws if none matches.
        return main.supportFragmentManager.fragments.first(shows)
    }

    @Test
    fun appInfoShowsVersionDeviceAndConnection() {
        // The active network is given the Ethernet transport, which App Info shows as its
        // connection label.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET) })
        val main = settings()
        val info = open(main, R.id.lytAppInfoTitle)
        assertTrue(info is AppInfoFragment)
        // The version name is read from the build; Robolectric reports its own device model.
        assertEquals("1.6.0", main.findViewById<TextView>(R.id.tvAppVersion).text)
        assertEquals("Robolectric", main.findViewById<TextView>(R.id.tvDeviceModel).text)
        assertEquals("Ethernet", main.findViewById<TextView>(R.id.tvCOnnection).text)
    }

    @Test
    fun helpRowShowsTheHelpPane() {
        val main = settings()
        val help = open(main, R.id.lytHelp)
        assertTrue(help is HelpFragment)
        val content = help!!.requireView().findViewById<ViewGroup>(R.id.lytAppHelpContent)
        // The content's first child must be a TextView starting with FAQ; the cast throws
        // otherwise.
        assertTrue(content.isShown && (content.getChildAt(0) as TextView).text.startsWith("FAQ"))
    }

    @Test
    fun exitRowClosesTheApp() {
        val main = settings()
        main.findViewById<View>(R.id.lytExit).requestFocus()
        main.findViewById<View>(R.id.lytExit).dispatchKeyEvent(down(KeyEvent.KEYCODE_DPAD_CENTER))
        // Exit finishes MainActivity at once.
        assertTrue(main.isFinishing)
    }
}
