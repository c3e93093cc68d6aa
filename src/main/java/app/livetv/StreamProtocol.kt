package app.livetv

/**
 * The transport a live TV stream plays over, as a playback session records it (Session: the
 * announced, selected and effective protocol; UNKNOWN until the one in use is known).
 * PlaybackReporter picks CATCHUP for a catch-up item, HLS or DASH from the player's manifest, and
 * otherwise the kind read from the stream URL; BitrateRecorder and PlaybackRecovery2 single out
 * MPEG_TS. These five constants are every one the callers name; their order is a guess. The text
 * forms PlaybackStageLogger (label) and PlaybackHealthReporter (protocolName) read are not shown
 * anywhere and are left out.
 */
enum class StreamProtocol {
    UNKNOWN,
    HLS,
    DASH,
    MPEG_TS,
    CATCHUP,
}
