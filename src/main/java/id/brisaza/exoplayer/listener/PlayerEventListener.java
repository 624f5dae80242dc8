/*
 * Callbacks a player reports to its host, most carrying the PlayerConfig they concern: playback
 * state changes, buffering, periodic position ticks, decoder format and seek events from
 * ExoPlayer's analytics, and ad lifecycle events.
 */
package id.brisaza.exoplayer.listener;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import id.brisaza.exoplayer.model.PlayerConfig;

public interface PlayerEventListener {
    void onPlay();
    void onPause(PlayerConfig config, long currentPosition);
    void onLoad(PlayerConfig config);
    void onStop(PlayerConfig config, boolean isEnded, long currentPosition, long duration);
    void onError(PlayerConfig config, String message);
    void onNextContent(PlayerConfig config);
    void onPreviousContent(PlayerConfig config);
    void onBufferStatusChanged(PlayerConfig config, boolean isBuffering, long bufferingElapsedTime);
    void onPlayerPositionTicked(PlayerConfig config, Long currentPosition, Long duration, Boolean isEnded, Boolean isPaused, Boolean isBuffering, int width, Long height);
    void onDecoderInputFormatChanged(int trackType, Format format, AnalyticsListener.EventTime eventTime, PlayerConfig config);
    void onSeekPlayer(AnalyticsListener.EventTime eventTime, PlayerConfig playerConfig);
    /**
     * Ad callbacks pass totalAds as a String, except the error and playing callbacks, which carry
     * the error details or the ad's playback URI, VAST title and pod position.
     */
    void onAdsStarted(String totalAds);
    void onAdsCompleted(String totalAds);
    void onAdsClicked(String totalAds);
    void onAdsPause(String totalAds);
    void onAdsSkipped(String totalAds);
    void onAdsError(String errorMessage, String errorType);
    void onAdsPlaying(Uri playbackUri, String vastTitle, int podIndex, int startSequence, long contentPosition);
}
