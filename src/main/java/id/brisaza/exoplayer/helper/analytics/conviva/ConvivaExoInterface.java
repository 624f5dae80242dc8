/*
 * Listens to an ExoPlayer and passes its state, video bitrate, seek ends and errors to a Conviva
 * PlayerStateManager. The constructor registers the listener and reports the current state at
 * once, since callbacks arrive only on later changes. cleanup unregisters and nulls both fields.
 * Every callback checks for null, so events that arrive after cleanup are dropped. A
 * ConvivaException from the manager is only logged.
 */
package id.brisaza.exoplayer.helper.analytics.conviva;

import android.util.Log;

import com.conviva.api.Client;
import com.conviva.api.ConvivaException;
import com.conviva.api.player.PlayerStateManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

/**
 * Reports an ExoPlayer's state, video bitrate, seeks and errors into a Conviva PlayerStateManager
 * until {@link #cleanup()}.
 */
public class ConvivaExoInterface implements AnalyticsListener {
    private static final String TAG = "ConvivaExoInterface";

    private PlayerStateManager playerStateManager;
    private SimpleExoPlayer player;

    /**
     * setPlayerType and setPlayerVersion run first, so if either throws, the listener is never
     * added to the player.
     */
    public ConvivaExoInterface(PlayerStateManager playerStateManager, SimpleExoPlayer player) throws ConvivaException {
        this.playerStateManager = playerStateManager;
        this.player = player;
        playerStateManager.setPlayerType("ExoPlayer");
        playerStateManager.setPlayerVersion(ExoPlayerLibraryInfo.VERSION);
        player.addAnalyticsListener(this);
        reportState(player.getPlayWhenReady(), player.getPlaybackState());
    }

    public void cleanup() {
        if (player != null) {
            player.removeAnalyticsListener(this);
            player = null;
        }
        playerStateManager = null;
    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int state) {
        // The new playback state is combined with the player's current playWhenReady, because
        // READY alone cannot tell playing from paused.
        if (player != null) reportState(player.getPlayWhenReady(), state);
    }

    @Override
    public void onPlayWhenReadyChanged(EventTime eventTime, boolean playWhenReady, int reason) {
        if (player != null) reportState(playWhenReady, player.getPlaybackState());
    }

    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        // NO_VALUE means the bitrate is unknown, and nothing is sent.
        if (playerStateManager == null || format.bitrate == Format.NO_VALUE) return;
        try {
            // bits per second to kbps by integer division, for example 2500000 gives 2500 and 1999
            // gives 1.
            playerStateManager.setBitrateKbps(format.bitrate / 1000);
        } catch (ConvivaException e) {
            Log.w(TAG, "bitrate not reported", e);
        }
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // PlayerManager reports the seek start; the discontinuity marks where the seek landed.
        if (playerStateManager == null || reason != Player.DISCONTINUITY_REASON_SEEK) return;
        try {
            playerStateManager.setPlayerSeekEnd();
        } catch (ConvivaException e) {
            Log.w(TAG, "seek end not reported", e);
        }
    }

    @Override
    public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
        if (playerStateManager == null) return;
        try {
            // String.valueOf sends "null" when the error has no message. Every player error is
            // reported as FATAL.
            playerStateManager.sendError(String.valueOf(error.getMessage()), Client.ErrorSeverity.FATAL);
        } catch (ConvivaException e) {
            Log.w(TAG, "error not reported", e);
        }
    }

    private void reportState(boolean playWhenReady, int playbackState) {
        if (playerStateManager == null) return;
        PlayerStateManager.PlayerState state;
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                state = PlayerStateManager.PlayerState.BUFFERING;
                break;
            case Player.STATE_READY:
                // READY with playWhenReady false is a paused player, for example after the user
                // pauses.
                state = playWhenReady ? PlayerStateManager.PlayerState.PLAYING : PlayerStateManager.PlayerState.PAUSED;
                break;
            default: // STATE_IDLE, STATE_ENDED
                state = PlayerStateManager.PlayerState.STOPPED;
                break;
        }
        try {
            playerStateManager.setPlayerState(state);
        } catch (ConvivaException e) {
            Log.w(TAG, "state not reported", e);
        }
    }
}
