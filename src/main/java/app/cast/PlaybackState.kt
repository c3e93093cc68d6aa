package app.cast

/**
 * What the DLNA renderer reports doing (CastState.playbackState, set by TransportPoller from the
 * renderer's transport state: TRANSITIONING, PAUSED_PLAYBACK / PAUSED_RECORDING, PLAYING).
 */
enum class PlaybackState {
    LOADING,
    PAUSED,
    PLAYING,
}
