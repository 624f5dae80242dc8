/*
 * Runs a cold start the way the TV launcher does and records where it ends. The launcher intent
 * builds the splash activity. A polling loop then builds each activity the current one starts and
 * makes it the shown one, until MainActivity has a resumed HomeFragmentV2. After a fixed settle
 * the decor view is drawn into a PNG.
 */
package id.cyvobex.android.atv

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.fragment.app.FragmentActivity
import id.cyvobex.android.atv.ui.main.MainActivity
import id.cyvobex.android.atv.ui.splashscreen.SplashScreenActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start: the host's part of launching the app (README "Start"). Starts the backend replacement, sets
 * cyvobex.api, launches the launcher activity, follows the activities it starts until the app settles on
 * MainActivity, prints what is shown and writes a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class AppStart {

    @Test
    fun startsOnHomeFromTheBackend() {
        // Only read, for what its first access sets up, so this happens before the splash screen
        // is built.
        TestBackend.url
        val app = RuntimeEnvironment.getApplication()
        // getLeanbackLaunchIntentForPackage gives the intent a TV launcher fires, and setup()
        // takes the activity through create, start and resume.
        var shown: Activity = Robolectric.buildActivity(SplashScreenActivity::class.java,
            app.packageManager.getLeanbackLaunchIntentForPackage(app.packageName)).setup().get()
        idleUntil(30000) {
            // nextStartedActivity removes the intent it returns, so each started activity is built
            // only once.
            val next = shadowOf(shown).nextStartedActivity
            if (next != null) shown = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            shown is MainActivity && (shown as FragmentActivity).supportFragmentManager.fragments.any { it.javaClass.simpleName == "HomeFragmentV2" && it.isResumed }
        }
        // A condition that never holds makes idleUntil run the looper for the whole 5 seconds, so
        // late work shows in the screenshot.
        idleUntil(5000) { false }
        val fragments = (shown as? FragmentActivity)?.supportFragmentManager?.fragments?.map { it.javaClass.simpleName }
        println("Shown: ${shown.javaClass.name}, fragments: $fragments")
        val root = shown.window.decorView
        // Under the configured qualifiers the screen is 960x540 dp at xhdpi, which is 2 px per dp,
        // so 1920x1080 px.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        FileOutputStream("target/screens/start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screens/start.png")
        // Checked last, so the printout and screenshot are still written when the start settled on
        // another activity.
        assertTrue(shown is MainActivity)
    }
}
