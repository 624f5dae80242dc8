/*
 * Callback contract receiving the ExoPlaybackException reported during playback.
 */
package id.brisaza.exoplayer.listener

import com.google.android.exoplayer2.ExoPlaybackException

interface PlayerMovieListener {
    fun onErrorPlayer(error: ExoPlaybackException)
}
