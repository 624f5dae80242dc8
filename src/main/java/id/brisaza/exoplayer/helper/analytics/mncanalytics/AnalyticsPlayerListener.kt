/*
 * Implements PlayerEventListener by mapping each player callback onto a MiteNoAnalytics call. It
 * keeps no fields, so what gets reported and in what order follows only from when the player
 * invokes these handlers. Each content handler reads contentMetaData from the config it is given
 * at that moment.
 */
package id.brisaza.exoplayer.helper.analytics.mncanalytics

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.miteno.analytics.MiteNoAnalytics
import id.brisaza.exoplayer.listener.PlayerEventListener
import id.brisaza.exoplayer.model.PlayerConfig

/**
 * Forwards player events to MiteNoAnalytics. Content events are sent only when the config has
 * contentMetaData; play and ad events are always forwarded. Open so subclasses can override single
 * events.
 */
open class AnalyticsPlayerListener: PlayerEventListener {
    override fun onBufferStatusChanged(
        playerConfig: PlayerConfig?,
        isBuffering: Boolean,
        pos: Long
    ) {
        // Only the start of buffering is reported; isBuffering false sends nothing.
        if (playerConfig?.contentMetaData != null && isBuffering) {
            MiteNoAnalytics.videoBuffer()
        }
    }

    override fun onSeekPlayer(
        eventTime: AnalyticsListener.EventTime,
        currentConfig: PlayerConfig
    ) {
        if (currentConfig.contentMetaData == null) {
            return
        }

        // The seek position reported is the playback position carried by the event time, in
        // milliseconds.
        MiteNoAnalytics.videoSeek(eventTime.currentPlaybackPositionMs)
    }

    override fun onPause(
        playerConfig: PlayerConfig?,
        pos: Long
    ) {
        if (playerConfig?.contentMetaData != null) {
            MiteNoAnalytics.videoPause()
        }
    }

    override fun onLoad(playerConfig: PlayerConfig?) {
        playerConfig?.contentMetaData?.let {
            // The attribute string is content type, DRM flag and content URL joined by commas, for
            // example "<type>,DRM,<url>". A null content type is written as "null".
            MiteNoAnalytics.videoAttributes(
                listOf(
                    "${playerConfig.playerContentType}",
                    if (playerConfig.isDrmContent) "DRM" else "NO-DRM",
                    playerConfig.urlContent,
                ).joinToString(",")
            )
            // Tags come from the metadata captured by let, which is the same non-null
            // contentMetaData checked above.
            MiteNoAnalytics.videoTags(it.contentTags)
        }
    }

    override fun onPlay() {
        // Play is reported on every call, whether or not the config carries content metadata.
        MiteNoAnalytics.videoPlay()
    }

    override fun onStop(
        playerConfig: PlayerConfig?,
        isContentEnded: Boolean,
        contentLength: Long,
        pos: Long
    ) {
        // Complete and unload are both sent on every stop with metadata, whatever isContentEnded
        // says, and always in this order.
        if (playerConfig?.contentMetaData != null) {
            MiteNoAnalytics.videoComplete()
            MiteNoAnalytics.videoUnload()
        }
    }

    /**
     * Navigating between contents reports nothing.
     */
    override fun onNextContent(
        playerConfig: PlayerConfig?
    ) {
        //no op
    }

    override fun onPreviousContent(
        playerConfig: PlayerConfig?
    ) {
        //no op
    }

    override fun onDecoderInputFormatChanged(
        trackType: Int,
        format: Format,
        eventTime: AnalyticsListener.EventTime,
        currentConfig: PlayerConfig?
    ) {
        if (currentConfig?.contentMetaData == null || trackType == C.TRACK_TYPE_VIDEO) return

    }

    override fun onError(playerConfig: PlayerConfig?, errorMsg: String?) {
        if (playerConfig?.contentMetaData != null) {
            MiteNoAnalytics.videoError(errorMsg)
        }
    }

    override fun onAdsPlaying(
        adsUri: Uri?, adType: String?, adIndex: Int, adGroupIndex: Int,
        adDuration: Long
    ) {
        //no op
    }

    /**
     * Ad handlers pass the tag through unchanged and do not check the config; AdEventListener
     * supplies the ad tag URI as this string.
     */
    override fun onAdsStarted(tag: String?) {
        MiteNoAnalytics.videoAdPlay(tag)
    }

    override fun onAdsPause(tag: String?) {
        MiteNoAnalytics.videoAdPause(tag)
    }

    override fun onAdsCompleted(tag: String?) {
        MiteNoAnalytics.videoAdComplete(tag)
    }

    override fun onAdsClicked(tag: String?) {
        MiteNoAnalytics.videoAdClicked(tag)
    }

    override fun onAdsSkipped(tag: String?) {
        MiteNoAnalytics.videoAdSkipped(tag)
    }

    override fun onAdsError(tag: String?, msg: String?) {
        MiteNoAnalytics.videoAdError(tag, msg)
    }


    /**
     * Called on each ticker tick; reports progress only while content with metadata is ready and
     * set to play.
     */
    override fun onPlayerPositionTicked(
        playerConfig: PlayerConfig, totalDuration: Long,
        bufferDuration: Long,
        isPlayingAds: Boolean,
        playWhenReady: Boolean,
        isLiveContent: Boolean,
        playbackState: Int,
        curPosition: Long
    ) {
        if (!(playerConfig.contentMetaData != null
                    && playbackState == Player.STATE_READY
                    && playWhenReady)) return

        // Ticks during an ad are dropped so ad time is not counted as content progress.
        if (isPlayingAds) return

        // Live content always reports 0.0. For VOD, a position of 12500 ms is sent as 12500.0.
        if (isLiveContent) {
            MiteNoAnalytics.videoPlaying(0.0)

        } else {
            MiteNoAnalytics.videoPlaying(curPosition.toDouble())
        }

    }


}
