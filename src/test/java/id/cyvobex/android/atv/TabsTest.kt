/*
 * Drives the Movies and Series tabs of MainActivity under Robolectric against the in-process
 * BackendServer on a landscape TV-sized screen. Each test opens MainActivity, picks a side-menu
 * item, and waits for the resumed tab fragment. It then moves focus and sends remote keys,
 * checking the Intents started, the requests the backend recorded and the activity-scoped view
 * models. The @Before hook must run before any screen opens. logIn and post reach the backend
 * directly to create the account and saved progress the app then reads.
 */
package id.cyvobex.android.atv

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.gson.JsonParser
import id.cyvobex.android.atv.models.User
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.main.MainActivity
import id.cyvobex.android.atv.ui.movie.MovieFragmentV2
import id.cyvobex.android.atv.ui.movie.MovieViewModel
import id.cyvobex.android.atv.ui.player.MoviePlayerActivity
import id.cyvobex.android.atv.ui.player.SeriesPlayerActivity
import id.cyvobex.android.atv.ui.series.SeriesFragmentV2
import id.cyvobex.android.atv.ui.series.SeriesViewModel
import id.cyvobex.android.atv.utils.UserSession
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The Movies and Series tabs, reached from the side menu of MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class TabsTest {

    /**
     * Runs before each test so windows open out of touch mode and the backend starts with a
     * freshly loaded catalogue, no sessions, pairings or progress, and an empty request log.
     */
    @Before
    fun backend() {
        remoteControl()
        TestBackend.url
        BackendServer.reset()
    }

    @Test
    fun moviesTabShowsCategoryRowsPagesAndOpensTheMovie() {
        val main = openFromMenu(R.id.ibMovie)
        val tab = shown<MovieFragmentV2>(main)
        val rows = tab.requireView().findViewById<RecyclerView>(R.id.rvContent)
        val header = tab.requireView().findViewById<TextView>(R.id.tvTitle)
        // Three rows, one per category, with Ember Circuit in the header before any card has
        // focus. Row order is not fixed, so the names are compared as a set and row 0 against
        // data[0].
        assertTrue(idleUntil { rows.adapter!!.itemCount == 3 && header.text.toString() == "Ember Circuit" })
        val data = ViewModelProvider(main)[MovieViewModel::class.java].movieRow.value!!
        assertEquals(setOf("Action", "Drama", "Family"), data.map { it.name }.toSet())
        assertEquals(data[0].name, rows.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())

        val cards = rows.getChildAt(0).findViewById<RecyclerView>(R.id.rvContentPoster)
        // The last card laid out. Focusing it must put the row's last loaded title in the header,
        // so the whole first page is expected on screen.
        val last = cards.getChildAt(cards.childCount - 1)
        assertTrue(last.requestFocus())
        assertTrue(idleUntil { header.text.toString() == data[0].content.last().title })
        // RIGHT on the last card asks for the next page of the row's cluster, seen as
        // api/v1/contents/list with clusters=<row id>&page=2.
        last.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertTrue(idleUntil { BackendServer.received().any { it.path == "api/v1/contents/list" && it.query == "clusters=${data[0].id}&page=2" } })

        // findViewHolderForAdapterPosition gives null when that position is not laid out, which
        // the !! turns into a test failure.
        val card = cards.findViewHolderForAdapterPosition(data[0].content.size - 1)!!.itemView
        assertTrue(card.requestFocus())
        card.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        // Read at once, without idling: a movie card is expected to start DetailMovieActivity
        // straight from the key event.
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(DetailMovieActivity::class.java.name, detail.component!!.className)
        assertEquals(data[0].content.last().id, detail.getStringExtra("idContent"))
    }

    @Test
    fun seriesTabShowsCategoryRowsAndOpensTheSeriesAfterItsDetail() {
        val main = openFromMenu(R.id.ibSeries)
        val tab = shown<SeriesFragmentV2>(main)
        val rows = tab.requireView().findViewById<RecyclerView>(R.id.rvContent)
        val header = tab.requireView().findViewById<TextView>(R.id.tvTitle)
        assertTrue(idleUntil { rows.adapter!!.itemCount == 2 && header.text.toString() == "Kampung Detectives" })
        val data = ViewModelProvider(main)[SeriesViewModel::class.java].seriesRow.value!!
        assertEquals(setOf("Comedy", "Food and Travel"), data.map { it.name }.toSet())

        val card = rows.getChildAt(0).findViewById<RecyclerView>(R.id.rvContentPoster).getChildAt(0)
        val series = data[0].content[0]
        assertTrue(card.requestFocus())
        assertTrue(idleUntil { header.text.toString() == series.title })
        card.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        var detail: Intent? = null
        // nextStartedActivity removes the Intent it returns, so it is captured the first time it
        // is non-null.
        assertTrue(idleUntil { shadowOf(main).nextStartedActivity?.also { detail = it } != null })
        assertEquals(DetailSeriesActivity::class.java.name, detail!!.component!!.className)
        assertEquals(series.id, detail!!.getStringExtra("idContent"))
        // the first episode of the detail it waited for: Kampung Detectives S1E1 or Orbit Kitchen S1E1
        assertEquals(mapOf("201" to "7101", "202" to "7301")[series.id], detail!!.getStringExtra("idContentCore"))
    }

    @Test
    fun featuredTitlesPlayFromEachTabWithWhatThePlayersRead() {
        val token = logIn("1002")
        // Account 1002 is signed in as premium; this saves a position on core 7101, Kampung
        // Detectives S1E1, for the series tab to resume.
        post("api/v1/lastwatch/create", token, """{"content_core_id":"7101","last_duration":95000}""")

        val main = openFromMenu(R.id.ibMovie)
        val movies = shown<MovieFragmentV2>(main)
        // Play is pressed only once the movie view model holds a player answer, so the started
        // Intent can carry its core id, content id and package.
        pressPlayWhenReady(movies.requireView(), "Ember Circuit") { MovieViewModel::class.java.let { ViewModelProvider(main)[it].player.value } != null }
        val movie = shadowOf(main).nextStartedActivity
        assertEquals(MoviePlayerActivity::class.java.name, movie.component!!.className)
        assertEquals(5105, movie.getIntExtra("content_core_id", 0))
        assertEquals("105", movie.getStringExtra("content_id"))
        assertEquals("premium", movie.getStringExtra("content-type-package"))
        pressMore(main, movies.requireView()).run {
            assertEquals(DetailMovieActivity::class.java.name, component!!.className)
            assertEquals("105", getStringExtra("idContent"))
        }

        menu(main, R.id.ibSeries)
        val series = shown<SeriesFragmentV2>(main)
        pressPlayWhenReady(series.requireView(), "Kampung Detectives") {
            // The series player must be for core 7101, the episode with saved progress, before
            // Play is pressed.
            ViewModelProvider(main)[SeriesViewModel::class.java].player.value?.contentCoreId == 7101
        }
        val episode = shadowOf(main).nextStartedActivity
        assertEquals(SeriesPlayerActivity::class.java.name, episode.component!!.className)
        assertEquals("7101", episode.getStringExtra("series_contentcoreid"))
        assertEquals("free", episode.getStringExtra("content-type-package"))
        // The 95000 ms posted above, which the backend keeps as 95000 / 1000 = 95 seconds.
        assertEquals(95L, episode.getLongExtra("series_lastduration", 0))
        pressMore(main, series.requireView()).run {
            assertEquals(DetailSeriesActivity::class.java.name, component!!.className)
            assertEquals("201", getStringExtra("idContent"))
        }
    }

    @Test
    fun aVisitorIsWarnedInsteadOfPlayingAPremiumFeaturedMovie() {
        // No logIn in this test, so the app's requests carry no signed-in account.
        val main = openFromMenu(R.id.ibMovie)
        val movies = shown<MovieFragmentV2>(main)
        pressPlayWhenReady(movies.requireView(), "Ember Circuit") {
            // Code 50 is the backend's denial, a 403, for a caller without an account on a title
            // whose package is not free.
            ViewModelProvider(main)[MovieViewModel::class.java].errorPlayer.value?.code == 50
        }
        assertEquals(main.getString(R.string.txt_warning_user_visitor), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /**
     * Waits for the header to show the title and for ready to hold, checks Play's focus and label,
     * then presses DPAD_CENTER through the window.
     */
    private fun pressPlayWhenReady(root: View, title: String, ready: () -> Boolean) {
        val header = root.findViewById<TextView>(R.id.tvTitle)
        assertTrue(idleUntil { header.text.toString() == title && ready() })
        assertEquals(R.id.btnPlay, root.focused()!!.id)
        assertEquals(root.context.getString(R.string.txt_play), root.focused()!!.word())
        root.remote(KeyEvent.KEYCODE_DPAD_CENTER)
        // A condition that never holds makes idleUntil run the looper for the full 500 ms; its
        // false result is ignored, and callers then read nextStartedActivity directly.
        idleUntil(500) { false }
    }

    /** From Play, RIGHT to More and DPAD_CENTER on it: the detail screen it opens. */
    private fun pressMore(main: MainActivity, root: View): Intent {
        // RIGHT from Play must move the focus to More; a More button with no size or no focus
        // would not be reached through the window.
        root.remote(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(R.id.btnMore, root.focused()!!.id)
        assertEquals(root.context.getString(R.string.txt_more), root.focused()!!.word())
        root.remote(KeyEvent.KEYCODE_DPAD_CENTER)
        var detail: Intent? = null
        assertTrue(idleUntil { shadowOf(main).nextStartedActivity?.also { detail = it } != null })
        return detail!!
    }
}

/** MainActivity as the splash starts it, with the side-menu item [item] chosen (DPAD_CENTER). */
private fun openFromMenu(item: Int): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val main = Robolectric.buildActivity(MainActivity::class.java,
        Intent(app, MainActivity::class.java).putExtra("flag_update", "latest")).setup().get()
    menu(main, item)
    return main
}

private fun menu(main: MainActivity, item: Int) {
    // The key goes straight to the menu view, not through its window, so the item is chosen
    // whether or not it holds the focus.
    main.findViewById<View>(item).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
}

private inline fun <reified T : Fragment> shown(main: MainActivity): T {
    var f: T? = null
    // Polls until a resumed fragment of type T exists, skipping those that are not resumed; the
    // assertion fails after the default 20 s.
    assertTrue(idleUntil { f = main.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }; f != null })
    return f!!
}

/** Pairs this device through the backend's sign-in stand-in and saves the session as the Profile screen does. */
private fun logIn(account: String): String {
    // A visitor token from api/v1/visitor; the first sesscheck with it opens a pairing whose code
    // the backend then lists as pending.
    val visitor = JsonParser.parseString(get("api/v1/visitor", "")).asJsonObject["data"].asJsonObject["access_token"].asString
    get("sesscheck", visitor)
    // single() needs exactly one pending code, which holds because @Before reset the backend's
    // pairings.
    assertTrue(BackendServer.confirmPairing(BackendServer.pendingPairingCodes().single(), account))
    // After the confirmation the same sesscheck answers with a new token bound to the account.
    val token = JsonParser.parseString(get("sesscheck", visitor)).asJsonObject["data"].asJsonObject["new_token"].asString
    val app = RuntimeEnvironment.getApplication()
    AuthSession(app).apply { saveLoginInfo(""); saveToken(token) }
    UserSession(app).saveUsers(User(account, "", "", userType = "premium"))
    AuthSession(app).saveUserPremium(true)
    return token
}

private fun get(path: String, token: String): String = call("GET", path, token, null)

private fun post(path: String, token: String, json: String): String = call("POST", path, token, json)

private fun call(method: String, path: String, token: String, json: String?): String {
    // TestBackend.url ends with a slash, so paths are given without one, as in
    // api/v1/lastwatch/create.
    val c = URL(TestBackend.url + path).openConnection() as HttpURLConnection
    c.requestMethod = method
    if (token.isNotEmpty()) c.setRequestProperty("Authorization", token)
    if (json != null) {
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(json.toByteArray()) }
    }
    // HttpURLConnection throws on getInputStream for an error status such as 400 or 404, so a
    // rejected call fails the test rather than returning a body.
    return c.inputStream.use { String(it.readBytes()) }
}
