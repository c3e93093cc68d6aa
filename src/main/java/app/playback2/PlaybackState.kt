package app.playback2

/**
 * Why the VOD stall tracker ([StallTracker]) is not judging stalls, as a [WaitingState]'s cause:
 * playback has not started, is held by a pause, the background, a lost network or another block,
 * or has just left such a block and is in its grace window. [StallTracker.state] is null while
 * playback is actively monitored.
 */
enum class PlaybackState {
    NOT_STARTED,
    PAUSED,
    BACKGROUND,
    OFFLINE,
    BLOCKED,
    GRACE,
}
