/*
 * Adapts IMA ad events to a PlayerEventListener. Each forwarded call carries the ad tag URI given
 * at construction as a string.
 */
package id.brisaza.exoplayer.listener

import android.net.Uri
import com.google.ads.interactivemedia.v3.api.AdEvent

class AdEventListener (
    private val playerEventListener: PlayerEventListener?,
    private val tagUri: Uri
) : AdEvent.AdEventListener {

    /**
     * With a null listener, every event is ignored.
     */
    override fun onAdEvent(adEvent: AdEvent?) {
        if (playerEventListener != null) {
            // A null event or any type not listed falls to the empty else branch.
            when (adEvent?.type) {
                AdEvent.AdEventType.STARTED -> {
                    playerEventListener.onAdsStarted(tagUri.toString())
                }
                AdEvent.AdEventType.PAUSED -> {
                    playerEventListener.onAdsPause(tagUri.toString())
                }
                AdEvent.AdEventType.COMPLETED -> {
                    playerEventListener.onAdsCompleted(tagUri.toString())
                }
                AdEvent.AdEventType.CLICKED -> {
                    playerEventListener.onAdsClicked(tagUri.toString())
                }
                AdEvent.AdEventType.SKIPPED -> {
                    playerEventListener.onAdsSkipped(tagUri.toString())
                }
                // Ad break fetch failures are forwarded as errors with the fixed message "Fetch
                // Error".
                AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
                    playerEventListener.onAdsError(tagUri.toString(), "Fetch Error")
                }
                else -> {}
            }
        }
    }
}
