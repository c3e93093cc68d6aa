package app.livetv

/**
 * The loading stage a live TV source failure happened in (LiveTvSourceFailure.loadStage), part of
 * PlaybackRecovery's per-source attempt key. UNKNOWN, the default, is the only stage any caller
 * names; the others are not shown and are not invented.
 */
enum class LoadStage {
    UNKNOWN,
}
