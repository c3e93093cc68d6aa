/*
 * Holds a per-channel playback health snapshot whose predicates turn failure counts and last-good
 * stream facts into retry, stability and recovery decisions.
 */
package app.livetv

data class LiveTvHealthRecord(
    val playlistId: String?,
    val channelId: String,
    val variantGroupKey: String,
    val declaredQuality: String,
    val suspectedCodec: String,
    val lastGoodWidth: Int?,
    val lastGoodHeight: Int?,
    val lastGoodBitrate: Int?,
    val lastGoodFrameRate: Float?,
    val recentFailures: Int,
    val lastErrorCode: String?,
    val lastRecoverySuccess: Boolean,
    val recoverySuccesses: Int,
    val updatedAtMs: Long,
    val lastGoodFirstFrameMs: Long?,
    val stableConfirmed: Boolean,
) {
    /**
     * && binds tighter than ||. So this means an unconfirmed auto start with one failure, or two
     * or more failures with 4K, hevc or a failed last recovery. For example, 2 failures, HD, h264
     * and a successful recovery give false.
     */
    fun shouldRetryPlayback(): Boolean =
        (lastErrorCode == "AUTO_STARTUP_UNCONFIRMED" && recentFailures >= 1) ||
            recentFailures >= 2 &&
            (declaredQuality == "4K" || suspectedCodec == "hevc" || !lastRecoverySuccess)

    fun hasStableLastGood(): Boolean =
        recentFailures == 0 &&
            lastRecoverySuccess &&
            stableConfirmed &&
            (lastGoodWidth != null || lastGoodHeight != null || lastGoodBitrate != null)

    fun needsRecovery(): Boolean = recentFailures >= 2 || !lastRecoverySuccess
}
