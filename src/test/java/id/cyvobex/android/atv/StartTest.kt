/*
 * Checks under Robolectric that the app starts as a TV launcher expects: the application is
 * CyvoBexApplication, the Leanback launch intent names SplashScreenActivity, the manifest gives
 * that activity Theme_CyvoBex, and the set-up splash shows its LottieAnimationView.
 */
package id.cyvobex.android.atv

import android.content.pm.PackageManager
import com.airbnb.lottie.LottieAnimationView
import id.cyvobex.android.atv.ui.splashscreen.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherResolvesSplashWithItsLayoutAndTheme() {
        // Reading the lazy TestBackend.url starts the local backend and sets the cyvobex.api
        // property before the splash is built; the value is unused.
        TestBackend.url
        val app = RuntimeEnvironment.getApplication()
        assertEquals(CyvoBexApplication::class.java, app.javaClass)
        val launch = app.packageManager.getLeanbackLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashScreenActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        val theme = app.packageManager.getActivityInfo(launch.component!!, PackageManager.GET_META_DATA).themeResource
        assertEquals(R.style.Theme_CyvoBex, theme)
        assertNotNull(splash.findViewById<LottieAnimationView>(R.id.imgSplashScreen))
    }
}
