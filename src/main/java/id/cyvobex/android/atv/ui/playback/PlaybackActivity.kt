package id.cyvobex.android.atv.ui.playback

/**
 * The playback screen is PlaybackNewAcitvity, which reads the "player_config" and "start_index"
 * extras its starters put.
 */
typealias PlaybackActivity = id.cyvobex.android.atv.ui.playbacknew.PlaybackNewAcitvity
