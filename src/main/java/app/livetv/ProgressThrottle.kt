/*
 * Paces the live offsets reported for one media item at a time. The first report is the target
 * clamped to the policy range. Later reports wait at least five seconds of position and move
 * toward the target in bounded steps.
 */
package app.livetv

internal class ProgressThrottle {
    private var mediaId: String? = null
    private var lastReported: Long? = null
    private var lastReportTime = 0L

    fun throttledPosition(
        mediaId: String,
        positionMs: Long,
        policy: StableV2LivePolicy
    ): Long? {
        if (this.mediaId != mediaId) {
            this.mediaId = mediaId
            lastReported = null
        }

        val target = policy.currentTargetOffsetMs.coerceIn(policy.minOffsetMs, policy.maxOffsetMs)
        val previous = lastReported
        // With previous 10000, target 15000 and 6 s elapsed, the result is 12000; a lower target
        // drops by at most 1000. Switching mediaId resets lastReported but not lastReportTime.
        val candidate = when {
            previous == null -> target
            previous > policy.maxOffsetMs -> policy.maxOffsetMs
            target == previous -> return null
            positionMs - lastReportTime < 5_000L -> return null
            target > previous -> minOf(target, previous + 2_000L)
            else -> maxOf(target, previous - 1_000L)
        }

        lastReported = candidate
        lastReportTime = positionMs
        return candidate
    }
}
