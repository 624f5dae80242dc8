/*
 * Robolectric tests of the movie and episode players, each started with an intent captured from
 * the matching detail screen. Setup resets the backend and saves a configuration. Each test then
 * logs an account in, builds the player and polls the ExoPlayer state, the backend's request log,
 * and the fragments and dialogs shown. Saved positions are checked through the backend's
 * last-watch endpoint, and dialogs and error views are driven with remote keys. Capturing an
 * intent clears the request log, so later checks see only the player's own requests.
 */
package id.cyvobex.android.atv

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import backend.payQrOrder
import com.google.android.exoplayer2.Player
import id.brisaza.exoplayer.player.NowPlayer
import id.cyvobex.android.atv.models.User
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.detailmovie.DetailMovieActivity
import id.cyvobex.android.atv.ui.detailseries.DetailSeriesActivity
import id.cyvobex.android.atv.ui.player.MoviePlayerActivity
import id.cyvobex.android.atv.ui.player.SeriesPlayerActivity
import id.cyvobex.android.atv.ui.player.errorplayerview.ErrorPlayerViewFragment
import id.cyvobex.android.atv.utils.UserSession
import id.cyvobex.android.custom.LockViewFragment
import id.cyvobex.android.custom.LoginDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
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
import android.os.Looper
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL

/** The movie and episode players, started with the intents the detail screens build. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class PlayerTest {

    @Before
    fun backend() {
        remoteControl()
        // The value is discarded; the property is read only for what its getter does, before the
        // reset.
        TestBackend.url
        BackendServer.reset()
        savedConfiguration()
    }

    @Test
    fun aMoviePlaysWithItsConfigAndItsPositionIsSaved() {
        login("1001")
        val player = open(MoviePlayerActivity::class.java, moviePlayerIntent("101"))
        // A lambda that reads the player view's ExoPlayer anew on each call, since it may not
        // exist yet when polling starts.
        val exo = { player.findViewById<NowPlayer>(R.id.playerView).player }
        assertTrue(idleUntil { exo()?.playbackState == Player.STATE_READY })
        // The entitlement check uses the content-core id 5101, not the detail id 101.
        assertTrue(received("api/v2/entitlement/player/5101"))
        assertTrue(exo()!!.currentMediaItem!!.playbackProperties!!.uri.toString().endsWith("play/vod/5101/manifest.mpd"))
        assertEquals("Copper Kite Summer", player.findViewById<TextView>(R.id.txtTitleContent).text.toString())

        // 10 400 ms is stored as whole seconds, so the record is expected to read 10.
        exo()!!.seekTo(10_400)
        exo()!!.playWhenReady = false
        // Polls the backend with this user's token until the record shows the position.
        assertTrue(idleUntil { http("GET", "api/v1/lastwatch/detail/5101", token()).contains("\"last_duration\":10") })

        // Back asks first: No (focused) stays, Yes (reached by RIGHT) leaves the player.
        player.window.decorView.remote(KeyEvent.KEYCODE_BACK)
        val exit = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Do you want to stop watching?", "No", "Yes"), exit.shown(R.id.tvDescription, R.id.tv_btn_left, R.id.tv_btn_right))
        // No holds the focus when the dialog opens; CENTER on it closes the dialog and keeps the
        // player open, as the next line checks.
        exit.window!!.decorView.run { assertEquals(R.id.lytBtnLeft, focused()?.id); remote(KeyEvent.KEYCODE_DPAD_CENTER) }
        assertFalse(exit.isShowing || player.isFinishing)
        player.window.decorView.remote(KeyEvent.KEYCODE_BACK)
        ShadowDialog.getLatestDialog().window!!.decorView.run {
            // RIGHT moves the focus to Yes, and CENTER on Yes finishes the player.
            remote(KeyEvent.KEYCODE_DPAD_RIGHT)
            assertEquals(R.id.lytBtnRight, focused()?.id)
            remote(KeyEvent.KEYCODE_DPAD_CENTER)
        }
        assertTrue(player.isFinishing)
    }

    @Test
    fun aMovieBackOnTheScreenGoesOnFromWhereItWas() {
        login("1001")
        // The controller is kept so the same activity can be paused and resumed in place.
        val screen = Robolectric.buildActivity(MoviePlayerActivity::class.java, moviePlayerIntent("101")).setup()
        val exo = { screen.get().findViewById<NowPlayer>(R.id.playerView).player }
        assertTrue(idleUntil { exo()?.playbackState == Player.STATE_READY })
        exo()!!.seekTo(10_400)
        val playing = exo()
        screen.pause().resume()
        idleUntil(500) { false }
        // The same ExoPlayer instance must survive pause and resume and still be at 10 s or later.
        assertSame(playing, exo())
        assertTrue(exo()!!.currentPosition >= 10_000)
    }

    @Test
    fun anEpisodePlaysFromTheSeriesDetailAndItsPositionIsSaved() {
        login("1001")
        val player = open(SeriesPlayerActivity::class.java, seriesPlayerIntent())
        val exo = { player.findViewById<NowPlayer>(R.id.playerView).player }
        assertTrue(idleUntil { exo()?.playbackState == Player.STATE_READY })
        assertTrue(received("api/v2/entitlement/player/7101"))
        assertTrue(exo()!!.currentMediaItem!!.playbackProperties!!.uri.toString().endsWith("play/vod/7101/manifest.mpd"))
        // The episode title starts with its season and episode numbers.
        assertTrue(player.findViewById<TextView>(R.id.txtTitleContent).text.startsWith("S1 E1 - "))

        exo()!!.seekTo(10_400)
        exo()!!.playWhenReady = false
        assertTrue(idleUntil { http("GET", "api/v1/lastwatch/detail/7101", token()).contains("\"last_duration\":10") })
    }

    @Test
    fun withoutThePackageTheLockShowsTheQrAndUnlocksOncePremium() {
        // Play on the detail screen starts the player only for an account with the package, so the
        // intent is captured while 1002 is logged in.
        login("1002")
        val intent = moviePlayerIntent("105")
        login("1001") // the package is no longer there when the player re-checks
        val player = open(MoviePlayerActivity::class.java, intent)
        assertTrue(idleUntil { player.fragment<LockViewFragment>()?.isResumed == true })
        val lock = player.fragment<LockViewFragment>()!!.requireView()
        assertEquals("Premium content", lock.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The lock shows the logged-in user's id, which is the same id the QR request is made for.
        assertEquals("1001", lock.findViewById<TextView>(R.id.tvUserId).text.toString())
        assertTrue(idleUntil { received("api/v1/qrpayment/user", "user_id=1001") })

        payQrOrder("1001", null)
        // Cleared so that any entitlement request found next can only come after the payment.
        BackendServer.clearReceived()
        // The lock asks again each QR timer (300 s) from when the app has the QR, which may come after the server's log.
        assertTrue(idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); received("api/v2/entitlement/player/5105") })
        // The negative layout hides once playback is allowed.
        assertEquals(View.GONE, player.findViewById<View>(R.id.negativeLayout).visibility)
    }

    @Test
    fun aPreviewEndsInTheLockWithTheServersMessage() {
        login("1001")
        val player = open(MoviePlayerActivity::class.java, moviePlayerIntent("106"))
        val exo = { player.findViewById<NowPlayer>(R.id.playerView).player }
        assertTrue(idleUntil { exo()?.playbackState == Player.STATE_READY })
        // 6 000 ms is past the end of this title's preview, which brings up the lock.
        exo()!!.seekTo(6_000)
        assertTrue(idleUntil { player.fragment<LockViewFragment>()?.isResumed == true })
        assertEquals("Your preview has ended", player.fragment<LockViewFragment>()!!.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun aVisitorAtTheEndOfAPreviewIsAskedToLogIn() {
        // There is no login, so the end of the preview asks for sign-in instead of showing the
        // lock.
        val player = open(MoviePlayerActivity::class.java, moviePlayerIntent("106"))
        val exo = { player.findViewById<NowPlayer>(R.id.playerView).player }
        assertTrue(idleUntil { exo()?.playbackState == Player.STATE_READY })
        exo()!!.seekTo(6_000)
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val preface = ShadowDialog.getLatestDialog()
        // The left button's text is read from txt_name and the right one's from tv_btn_right.
        assertEquals(listOf("Sign in", "Please sign in to watch this content.", "Cancel", "Sign in"),
            preface.shown(R.id.tv_title, R.id.tvDescription, R.id.txt_name, R.id.tv_btn_right))
        preface.window!!.decorView.run {
            // LEFT, then RIGHT, checks that both buttons take the focus in turn before Sign in is
            // pressed.
            remote(KeyEvent.KEYCODE_DPAD_LEFT)
            assertEquals(R.id.lytBtnLeft, focused()?.id)
            remote(KeyEvent.KEYCODE_DPAD_RIGHT)
            assertEquals(R.id.lytBtnRight, focused()?.id)
            remote(KeyEvent.KEYCODE_DPAD_CENTER)
        }
        // Sign in opens the login dialog fragment inside the player.
        assertTrue(idleUntil { player.fragment<LoginDialogFragment>()?.isResumed == true })
    }

    @Test
    fun aStreamThatCannotLoadShowsTheErrorViewAndBackLeaves() {
        val player = openErrorView()
        player.window.decorView.run {
            // One DOWN moves the focus onto the Back button of the error view.
            remote(KeyEvent.KEYCODE_DPAD_DOWN)
            assertEquals(R.id.tvBtnLeft, focused()?.id)
            assertEquals("Back", (focused() as TextView).shownText())
            remote(KeyEvent.KEYCODE_DPAD_CENTER)
        }
        assertTrue(player.isFinishing)
    }

    @Test
    fun moreInfoOnTheErrorViewShowsThePlayersOwnError() {
        val player = openErrorView()
        player.window.decorView.run {
            // Two DOWN presses reach More Info.
            remote(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
            assertEquals("More Info", (focused() as TextView).shownText())
            // The focused button's box is drawn otherwise than the other's.
            val look = { id: Int -> findViewById<View>(id).background.current.constantState }
            assertTrue(look(R.id.lytBtnRight) != look(R.id.lytBtnLeft))
            remote(KeyEvent.KEYCODE_DPAD_CENTER)
        }
        // More Info hides the error layout and shows the player's own message for the 503, and the
        // player stays open.
        assertEquals(View.GONE, player.findViewById<View>(R.id.negativeLayout).visibility)
        assertEquals("Response code: 503", player.findViewById<TextView>(R.id.exo_error_message).shownText())
        assertFalse(player.isFinishing)
    }

    // ---- helpers

    /** A logged-in user plays a movie while the media server answers 503: the player shows its error view. */
    private fun openErrorView(): MoviePlayerActivity {
        login("1001")
        val intent = moviePlayerIntent("101")
        // The outage starts after the intent is captured, so only the player's stream requests
        // fail.
        BackendServer.mediaOutage(true)
        val player = open(MoviePlayerActivity::class.java, intent)
        assertTrue(idleUntil { player.fragment<ErrorPlayerViewFragment>()?.isResumed == true })
        return player
    }

    /** The texts of these views of the dialog, each shown with a width ("-" where not). */
    private fun android.app.Dialog.shown(vararg ids: Int) =
        ids.map { findViewById<TextView>(it).shownText() ?: "-" }

    /** The intent DetailMovieActivity builds when Play is pressed on a playable title. */
    private fun moviePlayerIntent(id: String): Intent {
        // The intent has no component; open() is given the class separately.
        val detail = open(DetailMovieActivity::class.java, Intent().putExtra("idContent", id))
        // Play is pressed only once its label shows.
        assertTrue(idleUntil { detail.findViewById<TextView>(R.id.tv_play).text.isNotEmpty() })
        detail.findViewById<View>(R.id.ib_play).press()
        // The player is started for a result, so its intent is read from the for-result queue.
        val started = shadowOf(detail).nextStartedActivityForResult
        // Clearing the log here leaves only the player's requests for the test to check.
        BackendServer.clearReceived()
        return started.intent
    }

    private fun seriesPlayerIntent(): Intent {
        val detail = open(DetailSeriesActivity::class.java, Intent().putExtra("idContent", "201").putExtra("idContentCore", "5201"))
        // Play opens the player only once the series' detail is there (its title shows).
        assertTrue(idleUntil { detail.findViewById<TextView>(R.id.tv_play).text.isNotEmpty() && detail.findViewById<TextView>(R.id.tv_title).text.isNotEmpty() })
        detail.findViewById<View>(R.id.ib_play).press()
        // Peeking leaves the intent queued for the line below, and polling allows for the start
        // coming after the press returns.
        assertTrue(idleUntil { shadowOf(detail).peekNextStartedActivityForResult() != null })
        BackendServer.clearReceived()
        return shadowOf(detail).nextStartedActivityForResult.intent
    }
}
