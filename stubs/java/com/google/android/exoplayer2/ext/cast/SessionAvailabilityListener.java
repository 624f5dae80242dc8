/*
 * Stand-in for ExoPlayer's cast extension (com.google.android.exoplayer2:extension-cast 2.14.2),
 * which Maven Central (and the other registries this build uses) does not serve. Only the members
 * PlayerManager calls. There is no cast receiver here and no cast session ever becomes available;
 * the player models the receiver's clock: the position runs from the start position while
 * prepared and playing.
 */
package com.google.android.exoplayer2.ext.cast;

/** Told when a cast session becomes available or goes away. */
public interface SessionAvailabilityListener {

    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
