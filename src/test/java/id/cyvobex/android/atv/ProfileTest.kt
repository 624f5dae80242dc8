/*
 * Runs the TV app's profile, login and My List screens under Robolectric against a backend reached
 * over HTTP at TestBackend.url. The top-level helpers sign a user in the way the app's pairing
 * does: a visitor token asks sesscheck for a pairing code, BackendServer confirms that code for an
 * account, and a second sesscheck returns the user token, which is then written to AuthSession and
 * UserSession. setUp resets the backend before each test, so codes, watchlists and recorded
 * requests from one test do not reach the next. The main looper is paused, so every result that
 * arrives asynchronously is awaited with idleUntil rather than read at once.
 */
package id.cyvobex.android.atv

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import id.cyvobex.android.atv.models.User
import id.cyvobex.android.atv.models.nextgen.Configuration
import id.cyvobex.android.atv.network.repository.NetworkRepository
import id.cyvobex.android.atv.network.utils.AuthSession
import id.cyvobex.android.atv.ui.main.MainActivity
import id.cyvobex.android.atv.ui.player.ChannelPlayerActivity
import id.cyvobex.android.atv.ui.profile.ProfileFragmentV2
import id.cyvobex.android.atv.ui.watchlist.MyListFragmentV2
import id.cyvobex.android.atv.utils.ConfigurationPreference
import id.cyvobex.android.atv.utils.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** Talks to the backend replacement as a phone or another client would: one request, its JSON answer. */
internal fun backendCall(method: String, path: String, token: String, body: String? = null): JsonObject {
    // openConnection does no I/O yet; the request goes out when a stream is first written or read,
    // so the method and headers must be set before either stream is touched.
    val c = URL(TestBackend.url + path).openConnection() as HttpURLConnection
    c.requestMethod = method
    // The token is sent as the bare Authorization value with no scheme prefix; callers with no
    // token pass an empty string, as the visitor and app-config calls do.
    c.setRequestProperty("Authorization", token)
    // Only a non-null body turns on output and a JSON content type, so GET calls go without a
    // body.
    if (body != null) {
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
    }
    // A non-2xx status makes inputStream throw, so a failed call fails the test instead of
    // returning an error object; a reply that is not a JSON object makes asJsonObject throw.
    return c.inputStream.reader().use { JsonParser.parseReader(it).asJsonObject }
}

/**
 * Signs [account] in through the backend's pairing (a visitor's code confirmed by the sign-in stand-in) and
 * stores the session as the app does once a pairing completes. Returns the user's token.
 */
internal fun signInAs(account: String, email: String): String {
    // Step one of the pairing: a visitor token, fetched with no Authorization value.
    val visitor = backendCall("GET", "api/v1/visitor", "").getAsJsonObject("data")["access_token"].asString
    // The first sesscheck under the visitor token only hands out a code; new_token is not there
    // yet.
    val code = backendCall("GET", "sesscheck", visitor).getAsJsonObject("data")["unique_code"].asString
    // Once the code is confirmed for the account, the next sesscheck under the same visitor token
    // carries new_token, so sesscheck has to be polled twice in this order.
    BackendServer.confirmPairing(code, account)
    val token = backendCall("GET", "sesscheck", visitor).getAsJsonObject("data")["new_token"].asString
    val app = RuntimeEnvironment.getApplication()
    // Saves an empty login info, then the user token, then the user record with an empty third
    // field, which is the state the tests later read through AuthSession and UserSession.
    AuthSession(app).saveLoginInfo("")
    AuthSession(app).saveToken(token)
    UserSession(app).saveUsers(User(account, email, ""))
    return token
}

/** Stores the app configuration from the backend as MainActivity does on start (screens opened from it read it). */
internal fun saveAppConfiguration() {
    // The config endpoint is called with no token; its data member is parsed by Gson into
    // Configuration and saved, so a screen opened without MainActivity still finds it.
    val data = backendCall("GET", "api/v1/app-config/list", "").get("data")
    ConfigurationPreference(RuntimeEnvironment.getApplication()).saveConfiguration(Gson().fromJson(data, Configuration::class.java))
}

/** Profile (pairing login, profile and package, logout), the login overlay of the players, and My List. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class ProfileTest {

    /**
     * A getter, so each read asks Robolectric for the current test's application instead of
     * holding one from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        remoteControl()
        // Read only for whatever its first access does; the value itself is discarded.
        TestBackend.url
        // Runs before every test, so backend state left by an earlier test is cleared before this
        // one's calls.
        BackendServer.reset()
    }

    /**
     * setup() drives create, start, resume and visible, so the returned MainActivity already has
     * its views laid out.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Null when the view is absent from the current layout or has no text, so callers either test
     * with isNullOrEmpty or compare to a string.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)?.text?.toString()

    /** A visitor's pairing code and its QR are on screen, with a size. */
    private fun pairingShown(a: Activity) = !text(a, R.id.tv_code).isNullOrEmpty() &&
        listOf(R.id.tv_code, R.id.iv_qr).all { a.findViewById<View>(it).run { isShown && width > 0 && height > 0 } }

    /**
     * Every value in the user_session preferences file is checked, under any key, so the third
     * User argument must not be stored anywhere in it.
     */
    @Test
    fun aSavedUserKeepsNoPassword() {
        UserSession(app).saveUsers(User("1002", "budi@mail.test", "rahasia"))
        assertFalse(app.getSharedPreferences("user_session", 0).all.containsValue("rahasia"))
    }

    @Test
    fun aSignedInUsersRequestsCarryOneDeviceId() {
        // Signing in first means the requests below carry a user token rather than a visitor one.
        signInAs("1002", "")
        val repository = NetworkRepository(AuthSession(app), "en")
        // Cleared after the sign-in so only the two fetches below are counted, not the pairing
        // calls.
        BackendServer.clearReceived()
        repeat(2) { repository.fetchSubscribePackage {} }
        // The fetches answer asynchronously, so the test waits for at least two records;
        // distinct() collapsing to 1 shows both requests sent the same device id.
        assertTrue(idleUntil { BackendServer.received().size >= 2 })
        assertEquals(1, BackendServer.received().map { it.deviceId() }.distinct().size)
    }

    @Test
    fun pairingCodeConfirmedLogsInOnTheProfileTab() {
        val main = main()
        // A visitor pressing Profile gets the pairing screen instead of a profile.
        main.findViewById<View>(R.id.ibProfile).press()
        assertTrue(idleUntil { pairingShown(main) })
        val code = text(main, R.id.tv_code)!!
        // The code on screen must be one the backend issued and still holds as pending before it
        // is confirmed.
        assertTrue(code in BackendServer.pendingPairingCodes())
        // confirmPairing returns true for a known code; the app only learns of it through its own
        // polling, hence the wait that follows.
        assertTrue(BackendServer.confirmPairing(code, "1002"))

        // The package label shows last, so waiting for Premium also means the token was picked up
        // and the profile fetched.
        assertTrue(idleUntil { text(main, R.id.tvPackage) == "Premium" })
        val auth = AuthSession(app)
        assertTrue(auth.isLoggedIn())
        // Tokens issued for users start with "u." and visitor tokens with "v." (see the logout
        // test), so the prefix tells which kind was saved.
        assertTrue(auth.token.startsWith("u."))
        assertTrue(auth.userPremium)
        // Both refresh flags must be set after a login, for Home and for the TV tab alike.
        assertTrue(auth.isHomeNeedRefresh())
        assertTrue(auth.isTvNeedRefresh())
        assertEquals("1002", UserSession(app).userId)
    }

    @Test
    fun loginOverlayOfAPlayerSignsInAndThePlayerAsksAgain() {
        // ChannelPlayerActivity is opened directly without MainActivity, so the configuration it
        // reads must be saved first.
        saveAppConfiguration()
        // Channel 303 is opened as a visitor with the same three extras that the search and My
        // List tests expect a player intent to carry.
        val p = Robolectric.buildActivity(ChannelPlayerActivity::class.java, Intent(app, ChannelPlayerActivity::class.java)
            .putExtra("idChannel", "303").putExtra("idContentCore", "5303").putExtra("exContentTitle", "Sports Arena HD"))
            .setup().get()
        // A visitor on a premium channel gets the login preface; its right button opens the login overlay.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // Keys go to the dialog's own window, since the dialog is not part of the activity's view
        // tree.
        ShadowDialog.getLatestDialog().window!!.decorView.run {
            remote(KeyEvent.KEYCODE_DPAD_RIGHT)
            // Right must land on the right button; center then clicks it.
            assertEquals(R.id.lytBtnRight, focused()?.id)
            remote(KeyEvent.KEYCODE_DPAD_CENTER)
        }
        // The overlay shows its own code in tvCode, a different id from the Profile tab's tv_code.
        assertTrue(idleUntil { !text(p, R.id.tvCode).isNullOrEmpty() })
        assertTrue(BackendServer.confirmPairing(text(p, R.id.tvCode)!!, "1002"))

        // playerConfig appearing means the player asked again after the sign-in; its DRM URL is
        // the backend URL plus drm/licence/ and the content core id 5303 from the extras.
        assertTrue(idleUntil { p.playerConfig != null })
        assertTrue(AuthSession(app).isLoggedIn())
        assertEquals(TestBackend.url + "drm/licence/5303", p.playerConfig!!.drmUrl)
    }

    @Test
    fun profileShowsEmailPhoneAndPackage() {
        signInAs("1001", "rina@example.com")
        val main = main()
        main.findViewById<View>(R.id.ibProfile).press()
        // Waiting for the package label also waits for the profile answer, so the email and phone
        // can be read right after.
        assertTrue(idleUntil { text(main, R.id.tvPackage) == "Free" })
        assertEquals("rina@example.com", text(main, R.id.tvEmail))
        // The phone number comes from the backend's account record, since signInAs passes only an
        // id and an email.
        assertEquals("+62000000001", text(main, R.id.tvPhone))
    }

    @Test
    fun logoutSignsOutAndTakesAVisitorToken() {
        // The token is kept to check that logout went out under the user's token, not a visitor's.
        val token = signInAs("1001", "rina@example.com")
        val main = main()
        main.findViewById<View>(R.id.ibProfile).press()
        assertTrue(idleUntil { text(main, R.id.tvPackage) == "Free" })
        main.findViewById<View>(R.id.btnLogout).press()

        val auth = AuthSession(app)
        // Logout finishes asynchronously; the other fields are checked only once isLoggedIn turns
        // false.
        assertTrue(idleUntil { !auth.isLoggedIn() })
        assertTrue(BackendServer.received().any { it.method == "POST" && it.path == "logout" && it.authorization == token })
        // A new visitor token replaces the user token; premium is cleared and the user id falls
        // back to "0".
        assertTrue(auth.token.startsWith("v."))
        assertFalse(auth.userPremium)
        assertTrue(auth.isHomeNeedRefresh())
        assertTrue(auth.isTvNeedRefresh())
        assertEquals("0", UserSession(app).userId)
        // The Profile tab goes back to showing a pairing code for the next login.
        assertTrue(idleUntil { pairingShown(main) })
    }

    @Test
    fun myListShowsTheWatchlistInRowsOfSevenAndOpensTheChannelPlayer() {
        val main = main()
        // A visitor is sent to Profile.
        main.findViewById<View>(R.id.ibMyList).press()
        // A condition that is never true just runs the looper up to the given limit, which gives
        // the redirect time to happen.
        idleUntil(500) { false }
        // Pressing My List as a visitor must leave Profile resumed instead of opening the list.
        assertTrue(main.supportFragmentManager.fragments.any { it is ProfileFragmentV2 && it.isResumed })

        // The sign-in happens while the same MainActivity stays up, so the next My List press sees
        // the signed-in session.
        val token = signInAs("1001", "rina@example.com")
        // Eight items at seven per row give one full row of seven and a second row holding one
        // item.
        listOf(101, 102, 103, 104, 105, 106, 201, 301).forEach {
            // Raw JSON body in which content_id is a number, not a string.
            backendCall("POST", "api/v1/watchlist/add", token, """{"content_id": $it}""")
        }
        main.findViewById<View>(R.id.ibMyList).press()
        lateinit var rows: RecyclerView
        // rows is set inside the wait so the last RecyclerView found is kept; a missing fragment
        // or view returns false and the wait goes on.
        assertTrue(idleUntil {
            val list = main.supportFragmentManager.fragments.filterIsInstance<MyListFragmentV2>().firstOrNull()
            rows = list?.view?.findViewById(R.id.rvContent) ?: return@idleUntil false
            // Both the adapter count and the laid-out children must be 2, since getChildAt below
            // needs rows that are laid out.
            rows.adapter?.itemCount == 2 && rows.childCount == 2
        })
        val second = rows.getChildAt(1).findViewById<RecyclerView>(R.id.rvContentPoster)
        assertEquals(7, rows.getChildAt(0).findViewById<RecyclerView>(R.id.rvContentPoster).adapter!!.itemCount)
        assertEquals(1, second.adapter!!.itemCount)

        // The focused item's detail fills the header; a click opens the channel with what the player reads.
        second.getChildAt(0).requestFocus()
        // The header title changes on focus alone, before any click.
        assertTrue(idleUntil { main.findViewById<View>(R.id.lytHeader).findViewById<TextView>(R.id.tvTitle).text == "Nusantara News 24" })
        second.getChildAt(0).press()
        // nextStartedActivity pops the intent recorded for the click, which must name the player
        // with channel 301 and content core 5301.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ChannelPlayerActivity::class.java.name, started.component!!.className)
        assertEquals("301", started.getStringExtra("idChannel"))
        assertEquals("5301", started.getStringExtra("idContentCore"))

        // Back from the player the list is asked for again.
        BackendServer.clearReceived()
        // receiveResult delivers a cancelled result as if the player had been closed; clearing
        // first makes any list request seen afterwards a new one.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null)
        assertTrue(idleUntil { BackendServer.received().any { it.path == "api/v1/contents/list" } })
    }
}
