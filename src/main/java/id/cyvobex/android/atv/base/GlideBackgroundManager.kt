/*
 * Debounces background-image changes for a leanback screen. loadImage stores the URL and restarts
 * a timer. When the delay elapses, the task switches to the main thread, loads the URL with Glide
 * and gives the drawable to the leanback BackgroundManager on the activity's window. The activity
 * is held weakly, so no load starts once the activity is collected, and cancelBackgroundChange
 * clears the URL and timer so that a pending change does nothing.
 */
package id.cyvobex.android.atv.base

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.leanback.app.BackgroundManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class GlideBackgroundManager(activity: Activity) {
    lateinit var instance: GlideBackgroundManager
    private val activityWeakReference: WeakReference<Activity>
    private val handler: Handler
    private var backgroundUri: String?
    private var backgroundTimer: Timer?
    private var backgroundManager: BackgroundManager?
    fun setBackground(drawable: Drawable) {
        if (this.backgroundManager != null) {
            // Attaching waits for the first drawable and happens once, because later calls see
            // isAttached as true.
            if (!backgroundManager!!.isAttached) {
                backgroundManager!!.attach(activityWeakReference.get()?.window)
            }
            backgroundManager!!.drawable = drawable
        }
    }

    /**
     * Glide delivers the loaded drawable here, which goes straight to setBackground.
     */
    private val glideDrawableSimpleTarget: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            setBackground(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {

        }
    }

    fun cancelBackgroundChange() {
        backgroundUri = null
        cancelTimer()
    }

    private fun cancelTimer() {
        if (this.backgroundTimer != null) backgroundTimer!!.cancel()
    }

    private fun startBackgroundTimer() {
        cancelTimer()
        backgroundTimer = Timer()
        backgroundTimer!!.schedule(UpdateBackgroundTask(), BACKGROUND_UPDATE_DELAY)
    }

    fun updateBackground() {
        if (activityWeakReference.get() != null) {
            Glide.with(activityWeakReference.get()!!).load(backgroundUri).diskCacheStrategy(DiskCacheStrategy.ALL).into(glideDrawableSimpleTarget)
        }
    }

    private inner class UpdateBackgroundTask : TimerTask() {
        /**
         * Captures the timer in use when the task is created, which startBackgroundTimer assigns
         * before scheduling it.
         */
        private val timer: Timer? = backgroundTimer

        override fun run() {
            // Cancelling its own timer lets that timer's background thread end after this single
            // run.
            timer?.cancel()
            handler.post {
                // The check is made on the main thread, since cancelBackgroundChange may have
                // cleared the URL after the timer fired.
                if (backgroundUri != null) {
                    updateBackground()
                }
            }
        }
    }

    init {
        activityWeakReference = WeakReference(activity)
        handler = Handler(Looper.getMainLooper())
        backgroundManager = BackgroundManager.getInstance(activity)
        backgroundUri = null
        backgroundTimer = null
    }

    /**
     * A repeat call within the delay cancels the pending timer. For example, three calls 100 ms
     * apart lead to one load, 200 ms after the third.
     */
    fun loadImage(imageUrl: String) {
        backgroundUri = imageUrl
        startBackgroundTimer()
    }

    companion object {
        /**
         * The delay is in milliseconds, as Timer.schedule expects.
         */
        private const val BACKGROUND_UPDATE_DELAY = 200L
    }
}
