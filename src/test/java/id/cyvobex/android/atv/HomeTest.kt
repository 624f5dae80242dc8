/*
 * Robolectric tests that drive Home on a landscape TV-sized screen with remote keys and check
 * three things: what it shows, what it asks the backend replacement, and which screens it starts.
 * Each test begins in fresh(), which resets the backend and empties the Room homepage cache. Most
 * tests then go through startHome(), which builds MainActivity and waits until the row list holds
 * at least seven rows. card() finds a poster by scrolling the outer and inner RecyclerViews until
 * both are attached, and press() moves the focus and checks the focused header button before
 * pressing it. onFirstBanner() pins the carousel so the header stays predictable, and started
 * activities are taken off the shadow's queue in the order they were started.
 */
package id.cyvobex.android.atv

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import id.cyvobex.android.atv.models.User
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.categorycluster.CategoryClusterActivity
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.home.HomeFragmentV2
import id.cyvobex.android.atv.ui.main.MainActivity
import id.cyvobex.android.atv.ui.player.ChannelPlayerActivity
import id.cyvobex.android.atv.ui.player.MoviePlayerActivity
import id.cyvobex.android.atv.ui.sixbysix.SixbysixActivity
import id.cyvobex.android.atv.ui.widgets.banner.HorizontalCarouselRecyclerView
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.custom.ContentScenarioState
import id.cyvobex.android.custom.NegativeScenarioView
import id.cyvobex.android.localdbcache.homepage.HomeDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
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
import java.time.Duration
import kotlin.concurrent.thread

/** Home (HomeFragmentV2 in MainActivity) against the backend replacement: rows, header, quick play, opening items. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class HomeTest {
    /**
     * A getter, so each use asks Robolectric for the application of the test now running instead
     * of keeping one from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The order is remote-control setup, then the backend URL, then reset, then the cache clear,
     * so each test starts with no recorded requests and no cached homepage.
     */
    @Before
    fun fresh() {
        remoteControl()
        // The value is discarded; the property is read only for what its getter does, and this
        // happens before the server is reset.
        TestBackend.url
        BackendServer.reset()
        // The same method also runs after each test, so the cache is emptied on both sides of
        // every test.
        clearHomeCache()
    }

    /** The Room database is a process-wide singleton, so one test's homepage cache would feed the next test's Home. */
    @After
    fun clearHomeCache() {
        // Room refuses database work on the main thread unless configured otherwise, and the test
        // body runs on Robolectric's main thread. The clear therefore runs on a new thread, and
        // join() makes the test wait until the tables are empty.
        thread { HomeDatabase.getDatabase(app).clearAllTables() }.join()
    }

    @Test
    fun browsesHomeRowsWithHeaderPagingAndCache() {
        val (main, home) = startHome()
        // Indices in this list are used below as adapter positions in card(), so the test relies
        // on the view model's order being the order on screen.
        val titles = home.viewModel.homepages.value!!.map { it.homePage?.title }
        // Positions 3 and 4 hold the categories row and the pick-for-you row, whose titles come
        // from app resources and not from the backend.
        assertEquals(app.getString(R.string.text_categories), titles[3])
        assertEquals(app.getString(R.string.text_pick_for_you), titles[4])
        assertTrue(titles.containsAll(listOf("Free to Watch", "Premium Picks", "Live Channels", "All Movies", "Browse Genres")))
        // This test never calls login(), so Home sees a visitor.
        assertTrue("visitors get no history row", "Continue Watching" !in titles)

        // focusing a card fills the header from that item's detail
        val expected = home.viewModel.homepages.value!![0].contents[0]
        // requestFocus() returns false when the card cannot take focus, so this assert also proves
        // that the card is focusable.
        assertTrue(card(home, 0, 0).requestFocus())
        // The header text updates asynchronously after the focus change, so the title is polled
        // until it matches the first item of the first row.
        assertTrue(idleUntil { home.requireView().findViewById<TextView>(R.id.tv_title).text == expected.title })

        // the last card of "All Movies" (5 of 7 on page 1) pages in the rest
        val row = titles.indexOf("All Movies")
        card(home, row, 4).press(KeyEvent.KEYCODE_DPAD_RIGHT)
        // The card's parent is the row's inner RecyclerView, whose item count is expected to grow
        // from 5 to 7 once page 2 arrives.
        val pagedRow = card(home, row, 4).parent as RecyclerView
        assertTrue(idleUntil { pagedRow.adapter!!.itemCount == 7 })
        // Fetching card index 6, the seventh card, proves that the paged items are laid out and
        // not just counted.
        card(home, row, 6)
        // The paging request must name page 2 of the row served at rows/6.
        assertTrue(BackendServer.received().any { it.path == "api/v1/contents/rows/6" && it.query == "page=2" })

        // the rows were written to the Room cache
        var cached = ""
        // The cache write happens some time after the rows load, so the first cached homepage
        // column is read on a worker thread and polled.
        assertTrue(idleUntil {
            thread { HomeDatabase.getDatabase(app).openHelper.readableDatabase.query("SELECT homepage FROM home_database_table")
                .use { cached = if (it.moveToFirst()) it.getString(0) else "" } }.join()
            cached.contains("Browse Genres")
        })
    }

    @Test
    fun aStartAfterTheLastUpdateShowsTheRowsFromTheCache() {
        startHome() // fetches the rows and caches them; the server's last update is new, so the next start refetches
        // After the refetch done by this second start, the third start is expected to take the
        // rows from the cache.
        startHome()
        // Clearing here leaves only the third start's requests in the log.
        BackendServer.clearReceived()
        val (_, home) = startHome()
        assertTrue(home.viewModel.homepages.value!!.any { it.homePage?.title == "All Movies" })
        // No homepage request at all proves that the rows shown came from Room.
        assertTrue(BackendServer.received().none { it.path == "api/v1/contents/homepage" })
    }

    @Test
    fun quickPlaysTheBannerTitleFromTheHeader() {
        // Account 1002 is used because it holds the premium package that the first banner's title
        // needs; PlayerTest uses 1001 as an account without it.
        login("1002")
        val (main, home) = startHome()
        onFirstBanner(home)
        // 5105 is the content-core id of the first banner; the player value is filled once the
        // header follows that banner.
        assertTrue(idleUntil { home.viewModel.player.value?.contentCoreId == 5105 })
        press(home, R.id.btnPlay, R.string.txt_play, KeyEvent.KEYCODE_DPAD_RIGHT) // from the side menu
        // nextStartedActivity removes the intent from the shadow's queue, so the next call below
        // sees only the start made by More.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(MoviePlayerActivity::class.java.name, started.component!!.className)
        assertEquals(5105, started.getIntExtra("content_core_id", 0))
        assertEquals("premium", started.getStringExtra("content-type-package"))
        assertEquals(0, started.getIntExtra("start_index", -1))
        assertTrue(started.getParcelableArrayListExtra<android.os.Parcelable>("player_config")!!.isNotEmpty())

        // After the first press the focus is on Play, so one RIGHT moves it to More.
        press(home, R.id.btnMore, R.string.txt_more, KeyEvent.KEYCODE_DPAD_RIGHT)
        val more = shadowOf(main).nextStartedActivity
        assertEquals(DetailMovieActivity::class.java.name, more.component!!.className)
        // More passes the content id 105, while Play passed the content-core id 5105.
        assertEquals("105", more.getStringExtra("idContent"))
    }

    @Test
    fun aVisitorIsToldToLogInInsteadOfPlaying() {
        // With no login, the view model reports a player error instead of filling the player
        // value.
        val (main, home) = startHome()
        onFirstBanner(home)
        assertTrue(idleUntil { home.viewModel.errorPlayer.value != null })
        press(home, R.id.btnPlay, R.string.txt_play, KeyEvent.KEYCODE_DPAD_RIGHT)
        // The visitor warning is shown as a toast, and the next line proves that no activity was
        // started.
        assertEquals(app.getString(R.string.txt_warning_user_visitor), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theHeaderFollowsTheCarouselToItsLastBanner() {
        val (_, home) = startHome()
        onFirstBanner(home)
        val view = home.requireView()
        view.remote(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN) // from the side menu to Play, down to the carousel
        // The focus lands on the carousel itself, not on one of its banners.
        assertEquals(R.id.vp_banner, view.focused()!!.id)
        // Two RIGHT presses move from the first banner to the last, so the carousel holds three
        // banners in this data, and the header must show that last title.
        view.remote(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(idleUntil { view.findViewById<TextView>(R.id.tv_title).text == "Starfall Premiere Cut" })
    }

    @Test
    fun theCarouselTimerLeavesTheWindowsOtherWorkQueued() {
        val (_, home) = startHome()
        val banner = home.requireView().findViewById<HorizontalCarouselRecyclerView>(R.id.vp_banner)
        // The adapter is polled because it is set asynchronously.
        assertTrue(idleUntil { banner.adapter != null })
        var ran = false
        home.requireView().postDelayed({ ran = true }, 15000) // on the window's handler, as every view's post
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16)) // past the carousel's 10-second tick
        // The task posted for 15 s must still run after the carousel's tick. This shows that the
        // carousel's timer does not drop other callbacks queued on the same handler.
        assertTrue(ran)
    }

    @Test
    fun opensEachKindOfItemWithTheExtrasItsScreenReads() {
        val (main, home) = startHome()
        val rows = home.viewModel.homepages.value!!
        // Finds the row by title and the first card in it that matches, presses that card and
        // returns the intent it started.
        fun open(rowTitle: String, match: (id.cyvobex.android.atv.network.models.Content) -> Boolean): Intent {
            val r = rows.indexOfFirst { it.homePage?.title == rowTitle }
            card(home, r, rows[r].contents.indexOfFirst(match)).press()
            return shadowOf(main).nextStartedActivity
        }

        val movie = open("Free to Watch") { it.type == "Movies" }
        assertEquals(DetailMovieActivity::class.java.name, movie.component!!.className)
        // The movie id is looked up from the row data, because only the type is matched.
        assertEquals(rows.first { it.homePage?.title == "Free to Watch" }.contents.first { it.type == "Movies" }.id, movie.getStringExtra("idContent"))

        val series = open("Free to Watch") { it.type == "Series" }
        assertEquals(DetailSeriesActivity::class.java.name, series.component!!.className)
        // A series passes both its content id and its content-core id.
        assertEquals("201", series.getStringExtra("idContent"))
        assertEquals("5201", series.getStringExtra("idContentCore"))

        val channel = open("Live Channels") { it.id == "301" }
        assertEquals(ChannelPlayerActivity::class.java.name, channel.component!!.className)
        assertEquals("301", channel.getStringExtra("idChannel"))
        assertEquals("5301", channel.getStringExtra("idContentCore"))
        assertEquals("Nusantara News 24", channel.getStringExtra("exContentTitle"))

        // Cards in the categories and genre rows are clusters, so they open list screens instead
        // of detail screens.
        val cluster = open(app.getString(R.string.text_categories)) { it.title == "Movies" }
        assertEquals(CategoryClusterActivity::class.java.name, cluster.component!!.className)
        assertEquals("264", cluster.getStringExtra("categoryId"))

        val grid = open("Browse Genres") { it.title == "Family" }
        assertEquals(SixbysixActivity::class.java.name, grid.component!!.className)
        // The genre card passes a relative list URL that already carries its cluster id.
        assertEquals("api/v1/contents/list?clusters=403", grid.getStringExtra("url"))
    }

    @Test
    fun offlineHomeShowsTheNoNetworkViewAndTriesAgain() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The active network is kept so it can be put back before Retry.
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Started directly, not through startHome(), because startHome() would wait for rows that
        // cannot load offline.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("flag_update", "latest")).setup().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragmentV2>().first()
        val scenario = home.requireView().findViewById<NegativeScenarioView>(R.id.scenarioView)
        assertEquals(ContentScenarioState.ERROR_NO_NETWORK, scenario.getState())

        // The network is back before Retry, so the retried request can succeed.
        shadowOf(connectivity).setActiveNetworkInfo(online)
        // Home opens with the focus on the side menu; RIGHT goes to Retry.
        scenario.remote(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(R.id.lytBtnLeft, scenario.focused()?.id)
        scenario.remote(KeyEvent.KEYCODE_DPAD_CENTER)
        // The same threshold of at least seven rows as startHome() marks a successful reload.
        assertTrue(idleUntil { (home.requireView().findViewById<RecyclerView>(R.id.rvContent).adapter?.itemCount ?: 0) >= 7 })
        // Once the rows load, the scenario view hides itself.
        assertEquals(ContentScenarioState.GONE, scenario.getState())
    }

    /** Starts MainActivity as the splash does and waits for Home's rows. */
    private fun startHome(): Pair<MainActivity, HomeFragmentV2> {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("flag_update", "latest")).setup().get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragmentV2>().first()
        val rows = home.requireView().findViewById<RecyclerView>(R.id.rvContent)
        // Seven is the five backend row titles checked in the first test plus the categories and
        // pick-for-you rows; fewer means Home has not finished loading.
        assertTrue("home rows shown", idleUntil { (rows.adapter?.itemCount ?: 0) >= 7 })
        return main to home
    }

    /**
     * Holds the carousel on its first banner (Ember Circuit, premium) as a viewer who stays there: its 10-second
     * timer is stopped, and the header follows the banner shown.
     */
    private fun onFirstBanner(home: HomeFragmentV2) {
        val banner = home.requireView().findViewById<HorizontalCarouselRecyclerView>(R.id.vp_banner)
        assertTrue(idleUntil { banner.adapter != null })
        // Removal matches the Runnable instance, so only the carousel's own task leaves the queue
        // and other work on the handler stays.
        banner.removeCallbacks(banner.runnable)
        // Scrolling after the timer is stopped keeps a tick from moving the carousel away before
        // the header check.
        banner.scrollToPosition(0)
        assertTrue(idleUntil { home.requireView().findViewById<TextView>(R.id.tv_title).text == "Ember Circuit" })
    }

    /** The card view at [index] of Home row [row], scrolled into view and laid out. */
    private fun card(home: HomeFragmentV2, row: Int, index: Int): View {
        val rows = home.requireView().findViewById<RecyclerView>(R.id.rvContent)
        var found: View? = null
        // Each poll scrolls the outer list until the row's holder exists, then scrolls the inner
        // list until the card's holder exists. The inner list exists only once its row is bound,
        // so it can take several polls, and the limit here is longer for that reason.
        assertTrue("card $index of row $row shown", idleUntil(5000) {
            val cards = rows.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<RecyclerView>(R.id.rvContentPoster)
            if (cards == null) rows.scrollToPosition(row)
            found = cards?.findViewHolderForAdapterPosition(index)?.itemView
            if (cards != null && found == null) cards.scrollToPosition(index)
            // Both lists must be attached, because a holder can exist for a view that is detached
            // and cannot take focus or key events.
            found?.isAttachedToWindow == true && cards!!.isAttachedToWindow
        })
        // found is non-null here, because the assertion above passes only once it is attached.
        return found!!
    }

    /** Moves the focus by [moves] to the header button [id], which shows [word], and presses DPAD_CENTER on it. */
    private fun press(home: HomeFragmentV2, id: Int, word: Int, vararg moves: Int) {
        val view = home.requireView()
        // The moves run before the focus checks, so callers give the keys from wherever the focus
        // currently is.
        view.remote(*moves)
        assertEquals(id, view.focused()!!.id)
        assertEquals(app.getString(word), view.focused()!!.word())
        view.remote(KeyEvent.KEYCODE_DPAD_CENTER)
    }

    /** Logs [account] in through the backend's pairing and stores the session as the login dialog does. */
    private fun login(account: String) {
        // Calls the backend's session check with the caller string as Authorization and returns
        // the body as text.
        fun sesscheck(caller: String) = (URL(TestBackend.url + "sesscheck").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("Authorization", caller) }.inputStream.readBytes().toString(Charsets.UTF_8)
        // A nanoTime suffix gives each login its own caller, so this pairing is kept apart from
        // those of earlier logins.
        val caller = "pairing-" + System.nanoTime()
        sesscheck(caller)
        // The first check started a pairing; single() fails unless exactly one code is pending.
        assertTrue(BackendServer.confirmPairing(BackendServer.pendingPairingCodes().single(), account))
        // The second check, made by the same caller after confirmation, answers with new_token,
        // and the regex takes its value up to the next quote.
        val token = Regex("\"new_token\":\"([^\"]+)\"").find(sesscheck(caller))!!.groupValues[1]
        AuthSession(app).saveToken(token)
        UserSession(app).saveUsers(User(account, "", ""))
        AuthSession(app).saveLoginInfo("")
    }
}
