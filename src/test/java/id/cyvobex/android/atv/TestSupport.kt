package id.cyvobex.android.atv

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import backend.BackendServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the backend replacement once and points the app at it, as the start does. It also plays the part of
 * the host that Robolectric leaves out: on a device Retrofit sees the Dalvik VM and delivers its callbacks on
 * the main thread; here it is told the same while its platform is chosen (OkHttp's is chosen first, as the JVM).
 */
object TestBackend {
    val url: String by lazy {
        okhttp3.internal.platform.Platform.get()
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try { Class.forName("retrofit2.Platform") } finally { System.setProperty("java.vm.name", vm) }
        BackendServer.start().also { System.setProperty("cyvobex.api", it) }
    }
}

/** Runs the main looper (advancing its clock) until [done] holds, while the app's requests run on their threads. */
fun idleUntil(timeoutMs: Long = 20000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}

/** A TV's windows are never in touch mode: called before the screens open (Robolectric resets it for each test). */
fun remoteControl() = InstrumentationRegistry.getInstrumentation().setInTouchMode(false)

/**
 * Keys of the remote, taken by the window in front as Android takes them (ViewRootImpl: the focused view first;
 * an arrow that no view takes moves the focus), so a control with no size or no focus is never reached.
 */
fun View.remote(vararg codes: Int) {
    val window = rootView.viewRootImpl
    if (!hasWindowFocus()) window.windowFocusChanged(true)
    for (code in codes) {
        window.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        window.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** A remote's key on a view that has the focus (or takes it as its screen requests it), through its window. */
fun View.press(code: Int = KeyEvent.KEYCODE_DPAD_CENTER) {
    assertTrue(hasFocus() || requestFocus())
    remote(code)
}

/** The view that has the focus in this view's window. */
fun View.focused(): View? = rootView.findFocus()

/** This text as the user sees it: null unless it is shown with a width. */
fun TextView.shownText(): String? = takeIf { isShown && width > 0 }?.text?.toString()

/** The word on a button that holds its label as its first child. */
fun View.word(): String = ((this as ViewGroup).getChildAt(0) as TextView).text.toString()
