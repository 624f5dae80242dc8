/*
 * Tests the TV tab of MainActivity, ChannelPlayerActivity and its EPG drawer against the test
 * backend. The looper runs in PAUSED mode, so posted work runs only while the test idles it. Most
 * tests build the player through player(), which saves the app configuration first, and then count
 * or match the requests BackendServer recorded. The EPG test moves the default time zone of both
 * java.util and Joda-Time, and restoreZone puts both back after every test.
 */
package id.cyvobex.android.atv

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.exoplayer2.Player
import id.brisaza.exoplayer.model.PlayerContentType
import id.brisaza.exoplayer.player.NowPlayer
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.channel.ChannelFragmentV2
import id.cyvobex.android.atv.ui.main.MainActivity
import id.cyvobex.android.atv.ui.player.ChannelPlayerActivity
import id.cyvobex.android.atv.ui.player.EpgFragment
import id.cyvobex.android.atv.ui.player.adapter.EpgAdapter
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone

/** The TV tab, the live channel player and its EPG drawer with catch-up, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class ChannelTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * JUnit makes a new instance for each test, so this holds the default zone from before the
     * test changed it.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        remoteControl()
        TestBackend.url
        BackendServer.reset()
    }

    @After
    fun restoreZone() {
        TimeZone.setDefault(zone)
        // Joda-Time keeps its own default zone, so it is reset separately from java.util's.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone))
    }

    /**
     * saveAppConfiguration runs before the activity is built; let ignores its result and returns
     * the built activity.
     */
    private fun player(idChannel: String, idContentCore: String, title: String): ChannelPlayerActivity =
        saveAppConfiguration().let { Robolectric.buildActivity(ChannelPlayerActivity::class.java, Intent(app, ChannelPlayerActivity::class.java)
            .putExtra("idChannel", idChannel).putExtra("idContentCore", idContentCore).putExtra("exContentTitle", title))
            .setup().get() }


    /**
     * Counts recorded requests whose path equals this one exactly.
     */
    private fun requests(path: String) = BackendServer.received().count { it.path == path }

    @Test
    fun tvTabShowsEachCategorysChannelsAndOpensThePlayer() {
        // The controller is kept so the activity can be paused and resumed later in the test.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<View>(R.id.ibChannel).press()
        lateinit var rows: RecyclerView
        assertTrue(idleUntil {
            val tv = main.supportFragmentManager.fragments.filterIsInstance<ChannelFragmentV2>().firstOrNull()
            // Until the fragment and its view exist the poll returns false instead of failing;
            // rows is captured for the checks below.
            rows = tv?.view?.findViewById(R.id.rvContent) ?: return@idleUntil false
            rows.childCount == 3
        })
        // Sorted, so the order of rows from the backend does not matter.
        val titles = (0 until 3).map { rows.getChildAt(it).findViewById<android.widget.TextView>(R.id.tvTitle).text.toString() }.sorted()
        assertEquals(listOf("Entertainment", "News", "Sports"), titles)

        val news = (0 until 3).map { rows.getChildAt(it) }.first { it.findViewById<android.widget.TextView>(R.id.tvTitle).text == "News" }
        val posters = news.findViewById<RecyclerView>(R.id.rvContentPoster)
        assertEquals(1, posters.childCount)
        posters.getChildAt(0).press()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ChannelPlayerActivity::class.java.name, started.component!!.className)
        assertEquals("301", started.getStringExtra("idChannel"))
        // The player gets the channel id, its content core id and the title as three string
        // extras.
        assertEquals("5301", started.getStringExtra("idContentCore"))
        assertEquals("Nusantara News 24", started.getStringExtra("exContentTitle"))

        // Back on the tab after a login or logout: the rows are asked for again.
        BackendServer.clearReceived()
        // The refresh flag followed by a pause and resume must make the tab fetch again: three
        // channel list requests, matching its three rows.
        AuthSession(app).saveTVNeedRefresh(true)
        controller.pause().resume()
        assertTrue(idleUntil { requests("api/v1/entitlement/channel/list") == 3 })

        // The player it opens gets ready on the backend's live stream, its segments included.
        saveAppConfiguration()
        // Built from the very intent the tab started, after the configuration is saved again.
        val player = Robolectric.buildActivity(ChannelPlayerActivity::class.java, started).setup().get()
        assertTrue(idleUntil { player.findViewById<NowPlayer>(R.id.playerView).player?.playbackState == Player.STATE_READY })
        // STATE_READY alone does not pass: the backend must also have served at least one numbered
        // segment of the live playlist.
        assertTrue(BackendServer.received().any { it.path.matches(Regex("play/live/NN24/seg-\\d+\\.ts")) })
    }

    @Test
    fun liveChannelPlaysWithItsConfigAndAds() {
        val p = player("301", "5301", "Nusantara News 24")
        // playerConfig stays null until the screen has built it, so it is polled.
        assertTrue(idleUntil { p.playerConfig != null })
        val config = p.playerConfig!!
        assertTrue(config.urlContent.endsWith("/play/live/NN24/index.m3u8"))
        assertEquals(PlayerContentType.CHANNEL_LIVE, config.playerContentType)
        assertTrue(config.urlVast.contains("api/ads/vmap/live/5301"))
        // Each of these endpoints must have been asked at least once; the path doubles as the
        // assertion message.
        listOf("api/v2/entitlement/player/5301", "api/v1/entitlement/user-type", "api/v10/epg", "api/v/channels/301")
            .forEach { assertTrue(it, requests(it) > 0) }
    }

    @Test
    fun geoblockedChannelDoesNotPlay() {
        val p = player("304", "5304", "Cinema Classic")
        assertTrue(idleUntil { requests("api/v/channels/304") > 0 })
        // A further second of idling gives a late config the chance to appear before the test
        // asserts it stayed null.
        idleUntil(1000) { false }
        assertNull(p.playerConfig)
    }

    @Test
    fun epgDrawerShowsTheDayAndPlaysACatchUpItem() {
        // The EPG is a day of hourly programmes where the one before the live one is the catch-up: run it at noon
        // (a zone where it is noon now, on today's UTC date), so there always is one.
        val zone = TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).hour))
        TimeZone.setDefault(zone)
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone))
        val p = player("301", "5301", "Nusantara News 24")
        assertTrue(idleUntil { p.playerConfig != null })
        p.onEpgClicked()
        lateinit var epg: RecyclerView
        assertTrue(idleUntil {
            val drawer = p.supportFragmentManager.fragments.filterIsInstance<EpgFragment>().firstOrNull()
            epg = drawer?.view?.findViewById(R.id.rv_epg_list) ?: return@idleUntil false
            // 24 hourly programmes make up the day's list.
            epg.adapter?.itemCount == 24
        })
        val dates = p.supportFragmentManager.fragments.filterIsInstance<EpgFragment>().first().view!!.findViewById<RecyclerView>(R.id.rvSlider)
        // The date slider holds 8 days.
        assertEquals(8, dates.adapter!!.itemCount)

        // The programme before the live one is the catch-up: pressing it plays its own stream with its own key.
        val catchUp = (epg.adapter as EpgAdapter).epgList.indexOfFirst { it.is_playable && !it.is_live }
        epg.scrollToPosition(catchUp)
        // Half a second lets the holder at the scrolled-to position bind before it is looked up.
        idleUntil(500) { false }
        epg.findViewHolderForAdapterPosition(catchUp)!!.itemView.press()
        // Read straight after the press, with no wait, so the press must update playerConfig at
        // once.
        val config = p.playerConfig!!
        assertEquals(PlayerContentType.CATCHUP, config.playerContentType)
        assertTrue(config.urlContent, config.urlContent.contains("/play/catchup/NN24/"))
    }

    @Test
    fun epgDrawerOfflineShowsItsErrorWithoutTheSpinner() {
        val p = player("301", "5301", "Nusantara News 24")
        assertTrue(idleUntil { p.playerConfig != null })
        // The active network becomes a disconnected Wi-Fi one before the drawer opens, so its load
        // finds no connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED))
        p.onEpgClicked()
        var drawer: View? = null
        // The drawer's view is kept from each poll, so the check below reads the same view that
        // showed the error.
        assertTrue(idleUntil { drawer = p.supportFragmentManager.fragments.filterIsInstance<EpgFragment>().firstOrNull()?.view; drawer?.findViewById<View>(R.id.epg_layout_error)?.isShown == true })
        // The spinner must be gone, not merely covered by the error.
        assertEquals(View.GONE, drawer!!.findViewById<View>(R.id.pb_epg).visibility)
    }
}
