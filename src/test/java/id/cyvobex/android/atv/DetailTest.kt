/*
 * Opens DetailMovieActivity and DetailSeriesActivity with the extras their callers put and drives
 * them as a remote would: focus starts on Play, arrow keys move it and the centre key presses.
 * Each test resets the backend and saves its app configuration first. Some tests sign in by
 * pairing through login() and seed data over http(), such as a last-watch position. Checks cover
 * labels, the player intent and its request code, drawers opened as fragments, the lock and
 * payment fragments, and the requests the backend saw.
 */
package id.cyvobex.android.atv

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.payQrOrder
import com.google.gson.Gson
import com.google.gson.JsonParser
import id.cyvobex.android.atv.models.nextgen.Configuration
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.models.User
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.detailseries.EpisodeFragment
import id.cyvobex.android.atv.ui.player.MoviePlayerActivity
import id.cyvobex.android.atv.ui.player.SeriesPlayerActivity
import id.cyvobex.android.atv.ui.similar.MoreFragment
import id.cyvobex.android.atv.ui.similar.TermsConditionsFragment
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.custom.LockTvodFragment
import id.cyvobex.android.custom.LockViewFragment
import id.cyvobex.android.custom.LoginDialogFragment
import id.cyvobex.android.tv.models.PlayerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/** The movie and series detail screens, opened with the extras their callers put. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class DetailTest {

    @Before
    fun backend() {
        remoteControl()
        TestBackend.url
        BackendServer.reset()
        // savedConfiguration asks the backend over HTTP, so it comes after the backend is up and
        // reset.
        savedConfiguration()
    }

    @Test
    fun movieDetailShowsTheTitleAndPlayOpensThePlayer() {
        val detail = open(DetailMovieActivity::class.java, Intent().putExtra("idContent", "101"))
        // Waits for the Play label first, so the fields below are read after the detail has filled
        // them.
        assertTrue(idleUntil { detail.text(R.id.tv_play) == "Play" })
        assertEquals("Copper Kite Summer", detail.text(R.id.tv_title))
        assertEquals("2019", detail.text(R.id.tvYear))
        // Duration is shown in minutes with an m suffix.
        assertEquals("98m", detail.text(R.id.tvDuration))
        assertEquals("Sari Wulan, Dimas Arya", detail.text(R.id.tvCast))
        assertEquals("Lestari Hadi", detail.text(R.id.tvDirector))

        detail.findViewById<View>(R.id.ib_play).press()
        // Play starts the player for a result, with 767 as the request code checked below.
        val started = shadowOf(detail).nextStartedActivityForResult
        assertEquals(MoviePlayerActivity::class.java.name, started.intent.component!!.className)
        assertEquals(767, started.requestCode)
        assertEquals(5101, started.intent.getIntExtra("content_core_id", 0))
        // player_config is a parcelable list; its first entry points at the DASH manifest of
        // content core 5101.
        val config = started.intent.getParcelableArrayListExtra<PlayerConfig>("player_config")!![0]
        assertTrue(config.urlContent!!.endsWith("play/vod/5101/manifest.mpd"))

        BackendServer.clearReceived()
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, null)
        // Returning RESULT_OK from the player makes the screen fetch its detail again, seen as a
        // fresh request after the clear.
        assertTrue(idleUntil { received("api/v1/contents/detail/101") })
    }

    @Test
    fun seriesDetailOpensItsEpisodesAndPlaysFromTheBeginning() {
        login("1001")
        // Seeds a last watch of 300,000 ms, five minutes, on content core 7102 before the screen
        // opens; the test expects Resume and Play from the beginning to show.
        watched(7102, 300_000)
        val detail = open(DetailSeriesActivity::class.java, Intent().putExtra("idContent", "201").putExtra("idContentCore", "5201"))
        assertTrue(idleUntil { detail.text(R.id.tv_play) == "Resume" })
        assertEquals("Kampung Detectives", detail.text(R.id.tv_title))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.lytPlayBegining).visibility)

        // Two steps down from Play reach the episodes button.
        detail.pressFromPlay(R.id.ib_episodes, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        var rows: RecyclerView? = null
        // More than one bound row means the episode list has loaded, not just its first item.
        assertTrue(idleUntil { rows = detail.fragment<EpisodeFragment>()?.view?.findViewById(R.id.rvEpisode); (rows?.childCount ?: 0) > 1 })
        val row = { i: Int -> listOf(R.id.tvEpisode, R.id.tvDuration, R.id.tvSynopsis).map { rows!!.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(it).shownText() } }
        assertEquals(listOf("The Missing Rooster", "24m", "Somebody took the loudest rooster."), row(0))
        assertEquals(listOf("Footprints in Flour", "24m", "The bakery is raided at night."), row(1))
        detail.onBackPressed()
        // Back closes the episode drawer, and the idle lets the close finish before the next key
        // presses.
        idleUntil(500) { false }

        detail.pressFromPlay(R.id.ib_play_begining, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(idleUntil { shadowOf(detail).peekNextStartedActivityForResult() != null })
        val started = shadowOf(detail).nextStartedActivityForResult
        assertEquals(SeriesPlayerActivity::class.java.name, started.intent.component!!.className)
        assertEquals(767, started.requestCode)
        // The default of -1 tells a missing extra from a real 0, so this checks that the player
        // starts from zero; the history reset request goes with it.
        assertEquals(0L, started.intent.getLongExtra("series_lastduration", -1))
        assertTrue(received("api/v1/history/reset"))
    }

    @Test
    fun seriesDetailAsksForItsDetailOnceItHasItNotOverAndOver() {
        val detail = open(DetailSeriesActivity::class.java, Intent().putExtra("idContent", "201").putExtra("idContentCore", "5201"))
        assertTrue(idleUntil { detail.text(R.id.tv_title) == "Kampung Detectives" })
        idleUntil(3000) { false }
        // Counted after 3 more seconds of idling: at most two detail requests, so the screen does
        // not keep asking.
        assertTrue(BackendServer.received().count { it.path() == "api/v1/contents/detail/201" } <= 2)
    }

    @Test
    fun aLoggedInUserAddsAndRemovesATitleFromMyList() {
        login("1001")
        val detail = open(DetailMovieActivity::class.java, Intent().putExtra("idContent", "102"))
        // Both labels are awaited, so the focus walk starts on a loaded screen.
        assertTrue(idleUntil { detail.text(R.id.tv_add_mylist) == "Add to My List" && detail.text(R.id.tv_play) == "Play" })
        detail.pressFromPlay(R.id.ib_add_mylist, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(idleUntil { detail.text(R.id.tv_add_mylist) == "Remove from My List" })
        // The backend's watchlist, fetched directly, must now hold item 102; the match is on the
        // raw JSON text.
        assertTrue(myList().contains("\"id\":\"102\""))
        detail.findViewById<View>(R.id.ib_add_mylist).press()
        assertTrue(idleUntil { detail.text(R.id.tv_add_mylist) == "Add to My List" })
        assertTrue(!myList().contains("\"id\":\"102\""))
    }

    @Test
    fun aVisitorGetsTheLoginDialogInsteadOfMyList() {
        // No login here, so the session is a visitor's.
        val detail = open(DetailMovieActivity::class.java, Intent().putExtra("idContent", "102"))
        assertTrue(idleUntil { detail.text(R.id.tv_play) == "Play" })
        detail.pressFromPlay(R.id.ib_add_mylist, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(idleUntil { detail.fragment<LoginDialogFragment>()?.isResumed == true })
        // The dialog comes instead of the call: no watchlist add request may reach the backend.
        assertTrue(!received("api/v1/watchlist/add"))
    }

    @Test
    fun theSimilarDrawerOpensAnotherTitle() {
        val detail = open(DetailSeriesActivity::class.java, Intent().putExtra("idContent", "201").putExtra("idContentCore", "5201"))
        // The last watch (none) settles the column: Play from the beginning goes once it has arrived.
        assertTrue(idleUntil { detail.text(R.id.tv_title) == "Kampung Detectives" && detail.findViewById<View>(R.id.lytPlayBegining).visibility == View.GONE })
        // Three steps down from Play reach More while Play from the beginning is hidden.
        detail.pressFromPlay(R.id.ib_more, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        var list: RecyclerView? = null
        assertTrue(idleUntil { list = detail.fragment<MoreFragment>()?.view?.findViewById(R.id.rvContent); (list?.adapter?.itemCount ?: 0) > 0 && list!!.childCount > 0 })
        // The similar list is asked for by the content core id, 5201, not by the content id 201.
        assertTrue(received("re/5201/similar"))
        list!!.getChildAt(0).press()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(DetailSeriesActivity::class.java.name, next.component!!.className)
        // The first similar item opens another series detail, for content 202.
        assertEquals("202", next.getStringExtra("idContent"))
    }

    @Test
    fun theTermsDrawerShowsTheRentalTerms() {
        // tvodPricing carries the rental price of 25000 for content 107.
        val detail = open(DetailMovieActivity::class.java, Intent().putExtra("idContent", "107").putExtra("tvodPricing", "25000"))
        assertTrue(idleUntil { detail.findViewById<View>(R.id.lyt_termconditions).visibility == View.VISIBLE })
        detail.pressFromPlay(R.id.ib_termconditions, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(idleUntil { detail.fragment<TermsConditionsFragment>()?.view?.findViewById<TextView>(R.id.tv_message_termconditions)?.text?.isNotEmpty() == true })
    }

    @Test
    fun playOnAnUnpaidRentalShowsThePaymentQrUntilItIsPaid() {
        login("1001")
        val detail = open(DetailMovieActivity::class.java, Intent().putExtra("idContent", "107").putExtra("tvodPricing", "25000"))
        // With a price set the play button offers a rental, and its label carries the price.
        assertTrue(idleUntil { detail.text(R.id.tv_play).startsWith("Rent") })
        assertTrue(detail.text(R.id.tv_play), detail.text(R.id.tv_play).contains("25"))
        detail.findViewById<View>(R.id.ib_play).press()
        assertTrue(idleUntil { detail.fragment<LockTvodFragment>()?.isResumed == true })
        // Showing the lock fragment orders a QR payment for product 107.
        assertTrue(idleUntil { received("api/v1/qrpayment", "product=107") })
        BackendServer.clearReceived()
        // After the clear, a new check-play request shows the screen keeps checking while the
        // order is unpaid, and no player has been started.
        assertTrue(idleUntil { received("api/v1/tvod/content-tvod/check-play") })
        assertTrue(shadowOf(detail).nextStartedActivity == null)

        // Pays from the backend side for core 5107, the rental behind content 107; the label must
        // then turn back to Play while the negative layout stays hidden.
        payQrOrder("1001", 5107)
        assertTrue(idleUntil { detail.text(R.id.tv_play) == "Play" })
        assertEquals(View.GONE, detail.findViewById<View>(R.id.negativeLayout).visibility)
    }

    @Test
    fun playWithoutThePackageShowsTheLockAndCancelClosesIt() {
        login("1001")
        val detail = open(DetailMovieActivity::class.java, Intent().putExtra("idContent", "105"))
        assertTrue(idleUntil { detail.text(R.id.tv_play) == "Play" })
        detail.findViewById<View>(R.id.ib_play).press()
        assertTrue(idleUntil { detail.fragment<LockViewFragment>()?.isResumed == true })
        val lock = detail.fragment<LockViewFragment>()!!.requireView()
        // The user saved by login() is not premium, so content 105 shows the lock with the premium
        // title.
        assertEquals("Premium content", lock.findViewById<TextView>(R.id.tvTitle).text.toString())
        lock.findViewById<View>(R.id.lytBtnCancel).press()
        // Cancel must remove the fragment, not just hide it.
        assertTrue(idleUntil { detail.fragment<LockViewFragment>() == null })
        assertEquals(View.GONE, detail.findViewById<View>(R.id.negativeLayout).visibility)
    }

    @Test
    fun aVisitorMustLogInToPlayAPackagedTitle() {
        val detail = open(DetailMovieActivity::class.java, Intent().putExtra("idContent", "105"))
        assertTrue(idleUntil { detail.text(R.id.tv_play) == "Play" })
        detail.findViewById<View>(R.id.ib_play).press()
        // Without a session, Play on packaged content asks the user to log in instead of showing
        // the lock.
        assertTrue(idleUntil { detail.fragment<LoginDialogFragment>()?.isResumed == true })
    }
}

// ---- helpers shared with PlayerTest

/** What MainActivity has stored before any detail screen opens: the app configuration from the backend. */
internal fun savedConfiguration() {
    // Fetched with no token; Gson maps the data member of the JSON envelope into Configuration,
    // which is then saved.
    val data = JsonParser.parseString(http("GET", "api/v1/app-config/list", "")).asJsonObject["data"]
    ConfigurationPreference(RuntimeEnvironment.getApplication()).saveConfiguration(Gson().fromJson(data, Configuration::class.java))
}

/**
 * setClass points the intent at type, so callers pass a bare Intent with extras only; setup()
 * takes the activity to resumed.
 */
internal fun <T : Activity> open(type: Class<T>, intent: Intent): T =
    Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()

internal fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * Returns the first attached support fragment of type F, or null when there is none.
 */
internal inline fun <reified F> FragmentActivity.fragment(): F? =
    supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()

/** From Play, where the screen puts the focus, the remote's [keys] move it to [id], shown; the centre key presses it. */
private fun Activity.pressFromPlay(id: Int, vararg keys: Int) = findViewById<View>(R.id.ib_play).run {
    // Play keeps focus if it already has it; otherwise it must accept a request for focus.
    assertTrue(hasFocus() || requestFocus())
    remote(*keys)
    // The keys must land on id, and its visible rect must be non-empty so the button is on screen,
    // before the centre key presses it.
    assertEquals(id, focused()?.id)
    assertTrue(focused()!!.getGlobalVisibleRect(Rect()))
    remote(KeyEvent.KEYCODE_DPAD_CENTER)
}

/**
 * A null query counts as empty; with the default query, any request on the path matches.
 */
internal fun received(path: String, query: String = "") =
    BackendServer.received().any { it.path() == path && (it.query() ?: "").contains(query) }

/**
 * Sends token as the raw Authorization value and, when body is given, writes it as JSON.
 */
internal fun http(method: String, path: String, token: String, body: String? = null): String {
    val c = URL(TestBackend.url + path).openConnection() as HttpURLConnection
    c.requestMethod = method
    c.setRequestProperty("Authorization", token)
    if (body != null) { c.doOutput = true; c.setRequestProperty("Content-Type", "application/json"); c.outputStream.write(body.toByteArray()) }
    // A status of 400 or above reads the error stream, because getInputStream throws for those;
    // the body text is returned either way.
    return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
}

/** Signs in by pairing (the phone confirms the code) and stores the session as the login dialog does. */
internal fun login(account: String) {
    // nanoTime makes the pairing token unique, so each login starts its own pairing.
    val pairing = "pair-" + System.nanoTime()
    http("GET", "sesscheck", pairing)
    // Confirms the newest pending code, the one the sesscheck above left, for account.
    BackendServer.confirmPairing(BackendServer.pendingPairingCodes().last(), account)
    // The second sesscheck with the same pairing token returns new_token, cut out of the JSON by
    // regex; the !! fails the test if none came.
    val token = Regex("\"new_token\":\"([^\"]+)\"").find(http("GET", "sesscheck", pairing))!!.groupValues[1]
    val app = RuntimeEnvironment.getApplication()
    // Stores the session the way the login dialog does, for a user who is not premium.
    AuthSession(app).apply { saveLoginInfo(account); saveToken(token); saveUserPremium(false) }
    UserSession(app).saveUsers(User(account, "", ""))
}

internal fun token() = AuthSession(RuntimeEnvironment.getApplication()).token

private fun watched(core: Int, ms: Long) {
    // Both fields are sent as JSON strings, not numbers.
    http("POST", "api/v1/lastwatch/create", token(), "{\"content_core_id\":\"$core\",\"last_duration\":\"$ms\"}")
}

/**
 * Returns the watchlist as raw JSON, asked for with the signed-in token.
 */
private fun myList() = http("GET", "api/v1/contents/list?in_watchlist=1", token())
