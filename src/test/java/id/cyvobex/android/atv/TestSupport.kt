package id.cyvobex.android.atv

import android.os.Looper
import backend.BackendServer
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
