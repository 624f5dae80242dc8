/*
 * Stand-in for ExoPlayer's cast extension (com.google.android.exoplayer2:extension-cast 2.14.2),
 * which Maven Central (and the other registries this build uses) does not serve. Only the members
 * PlayerManager calls. There is no cast receiver here and no cast session ever becomes available;
 * the player models the receiver's clock: the position runs from the start position while
 * prepared and playing.
 */
package com.google.android.exoplayer2.ext.cast;

import android.os.SystemClock;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;

import java.util.ArrayList;
import java.util.List;

public class CastPlayer {
    private final List<MediaItem> queue = new ArrayList<>();
    private long positionMs;
    /** elapsedRealtime when the position last started running, or C.TIME_UNSET while it stands */
    private long runningSinceMs = C.TIME_UNSET;
    private boolean playWhenReady;
    private boolean prepared;
    private SessionAvailabilityListener sessionAvailabilityListener;

    /** Replaces the queue; an unset index or position starts at the first item's beginning. */
    public void setMediaItems(List<MediaItem> mediaItems, int startWindowIndex, long startPositionMs) {
        int windowIndex = startWindowIndex == C.INDEX_UNSET ? 0 : startWindowIndex;
        if (windowIndex < 0 || (!mediaItems.isEmpty() && windowIndex >= mediaItems.size())) {
            throw new IllegalSeekPositionException(Timeline.EMPTY, windowIndex, startPositionMs);
        }
        queue.clear();
        queue.addAll(mediaItems);
        prepared = false;
        runningSinceMs = C.TIME_UNSET;
        positionMs = startPositionMs == C.TIME_UNSET ? 0 : startPositionMs;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        updateClock();
    }

    public void prepare() {
        prepared = !queue.isEmpty();
        updateClock();
    }

    public long getCurrentPosition() {
        return runningSinceMs == C.TIME_UNSET ? positionMs : positionMs + SystemClock.elapsedRealtime() - runningSinceMs;
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    public void release() {
        queue.clear();
        playWhenReady = false;
        prepared = false;
        runningSinceMs = C.TIME_UNSET;
        positionMs = 0;
        sessionAvailabilityListener = null;
    }

    private void updateClock() {
        positionMs = getCurrentPosition();
        runningSinceMs = prepared && playWhenReady ? SystemClock.elapsedRealtime() : C.TIME_UNSET;
    }
}
