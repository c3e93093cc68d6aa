package app.livetv

/**
 * Stage of a live playback attempt, logged by PlaybackStageLogger.logStage (by name, lowercased;
 * CANCELLED ends the log) and carried by ObservedError.stage. Constants are the ones app.livetv
 * names (DateParseFunction, FirstFrameHandler, QuickZapPlayerRestore, PlaybackStageLogger); order
 * is a guess (pipeline order; nothing reads an ordinal).
 */
enum class PlaybackStage {
    DESCRIPTOR,
    FIRST_FRAME,
    VISIBLE_UNMUTED,
    CANCELLED,
}
