/*
 * Enumerates six content kinds: on-demand movies and series, catch-up, live channels, clips and
 * stories.
 */
package id.cyvobex.android.atv.models

enum class PlayerContentType {
    VOD_MOVIE,
    VOD_SERIES,
    CATCHUP,
    CHANNEL_LIVE,
    CLIPS,
    STORY
}
