package app.livetv

/**
 * Health of a live channel source as ChannelHealthRecord.stateAt reports it: UNSTABLE while cooling
 * down or after 2+ recent failures, HEALTHY when confirmed stable with successes and no failures,
 * otherwise UNKNOWN. These three are all its constants (the `when` there returns only them).
 */
enum class StableV2HealthState {
    HEALTHY,
    UNSTABLE,
    UNKNOWN,
}
