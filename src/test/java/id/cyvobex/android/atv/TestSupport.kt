package id.cyvobex.android.atv

import android.os.Looper
import backend.BackendServer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the backend replacement once and points the app at it, as the start does. */
object TestBackend {
    val url: String by lazy { BackendServer.start().also { System.setProperty("cyvobex.api", it) } }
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
