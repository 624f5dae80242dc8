/*
 * Polls a SimpleExoPlayer once per second and hands its position, buffer, duration, ad and
 * playback state to a listener. The ticker is started with a player and stopped with
 * destroyTicker. Subscriptions live in one CompositeDisposable, so every startTicker call adds
 * another independent ticker until they are all cleared together.
 */
package id.brisaza.exoplayer.helper.positionticker

import com.google.android.exoplayer2.SimpleExoPlayer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class ExoPositionTicker {
    /**
     * Holds every ticker subscription so destroyTicker can stop them all at once.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * The listener is read on each tick, so it can be set or replaced after the ticker has
     * started.
     */
    var listener: OnTickPlayerPositionListener? = null
    fun startTicker(
        player: SimpleExoPlayer?
    ) {
        // Interval ticks are moved to the main thread before the player is read there. The first
        // callback fires one second after the subscription starts.
        compositeDisposable.add(
            Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null player keeps the ticker running but sends nothing. contentDuration is
                    // passed as totalDuration.
                    if (player != null) {
                        listener?.onPlayerPositionTicked(
                            player.currentPosition,
                            player.bufferedPosition,
                            player.contentDuration,
                            player.isPlayingAd,
                            player.playWhenReady,
                            player.playbackState
                        )
                    }
                }, {
                    // Errors are only printed, and the subscription then ends.
                    it.printStackTrace()
                })
        )
    }

    /**
     * clear disposes the current tickers but leaves the composite usable, so startTicker can be
     * called again afterwards.
     */
    fun destroyTicker() {
        compositeDisposable.clear()
    }

    interface OnTickPlayerPositionListener {
        fun onPlayerPositionTicked(
            curPosition: Long, bufferedPosition: Long, totalDuration: Long,
            isPlayingAds: Boolean,
            playWhenReady: Boolean,
            playbackState: Int
        )
    }
}
