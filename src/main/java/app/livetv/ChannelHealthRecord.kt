/*
 * Holds recent playback results for one physical source, and stateAt turns them into a health
 * state at a given time.
 */
package app.livetv

/**
 * StableV2 health state per physical source.
 */
internal data class StableV2HealthRecord(
    val sourceKey: String,
    val providerId: String,
    val physicalChannelId: String,
    val anonymousHost: String,
    val resolution: String,
    val codec: String,
    val protocol: String,
    val networkClass: String,
    val recentSuccesses: Int,
    val recentFailures: Int,
    val lastTtffMs: Long?,
    val rebufferCount: Int,
    val classifiedError: String?,
    val lastGoodBitrate: Int?,
    val cooldownUntilMs: Long,
    val updatedAtMs: Long,
    val stableConfirmed: Boolean,
) {
    /**
     * Checks run in order: an active cooldown or two or more recent failures give UNSTABLE.
     * HEALTHY needs zero failures, at least one success and stableConfirmed. Anything else, such
     * as one failure after successes, is UNKNOWN.
     */
    fun stateAt(nowMs: Long): StableV2HealthState = when {
        nowMs < cooldownUntilMs -> StableV2HealthState.UNSTABLE
        recentFailures >= 2 -> StableV2HealthState.UNSTABLE
        recentFailures == 0 && recentSuccesses > 0 && stableConfirmed -> StableV2HealthState.HEALTHY
        else -> StableV2HealthState.UNKNOWN
    }
}
