package app.livetv

/**
 * Why [PlaybackRecovery] gave up on a channel ([PlaybackRecoveryAction.ExhaustedState]): the
 * patience deadline passed, the source had no alternate left after its retries, or every source of
 * the channel was tried. These are the constants PlaybackRecovery names.
 */
enum class StallReason {
    DEADLINE,
    ALTERNATES_FAILED,
    SOURCES_EXHAUSTED,
}
