package id.brisaza.exoplayer.model

/**
 * What the player is playing. The name doubles as the Conviva CONTENT_TYPE tag.
 */
enum class PlayerContentType {
    VOD_MOVIE,
    VOD_SERIES,
    CATCHUP,
    CATCHUP_HYBRID,
    CHANNEL_LIVE,
    CHANNEL_LIVE_PROGRAM
}
