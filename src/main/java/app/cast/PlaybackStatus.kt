package app.cast

/**
 * Where the cast of the current media stands (CastState.status): CONNECTING while the chosen device
 * is being connected (ConnectionWatchdog reports it after 25 s), LOADING while the media is handed
 * to it (PlayOnCastCoroutine), ERROR when no option played or the TV stopped with an error
 * (PlayOnCastCoroutine, CastPlaybackMonitor), STOPPED when the TV ended the session
 * (CastSessionCallbacks), PLAYING when the device plays it (CastManager.onPlaybackState).
 *
 * Only the values callers name are here; CastManager.mapCastState (not written) turns a Google
 * Cast MediaStatus into one of them and may need more. TransportPoller's PlaybackState (LOADING,
 * PAUSED, PLAYING, stored as playbackState) may be this enum's twin: not joined, undecided.
 */
enum class PlaybackStatus {
    CONNECTING,
    LOADING,
    ERROR,
    STOPPED,
    PLAYING,
}
