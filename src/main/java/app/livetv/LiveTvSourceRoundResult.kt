package app.livetv

/**
 * Outcome of [CatchupWindowTracker.evaluateState] for a scheduled source round: CANCELLED (stale
 * token, pending update, or the observation no longer matches the plan), READY (due time reached
 * with network, navigation open and no user pause) or WAITING (not yet). Written from
 * its only declaring use (CatchupWindowTracker); the constant order is a guess (nothing reads the
 * ordinals). QualityResolveLoop names the same three outcomes CatchupEvaluation.COMPLETE / SCHEDULE /
 * READY (another reconstruction; not joined).
 */
enum class LiveTvSourceRoundResult {
    CANCELLED,
    READY,
    WAITING,
}
