/*
 * Holds one flat record of a Live TV playback session: the selected video track, buffering and
 * recovery counts, error and policy labels, target offsets and timing values.
 */
package app.livetv

/**
 * As a data class it gets equality, copy and toString over all fields; nullable fields can be left
 * null, while counters such as rebufferCount always hold a number.
 */
data class LiveTvTelemetrySummary(
    val channelId: String,
    val providerId: String,
    val selectedWidth: Int?,
    val selectedHeight: Int?,
    val selectedBitrate: Int?,
    val selectedFrameRate: Float?,
    val rebufferCount: Int,
    val maxBufferingMs: Long,
    val droppedFrames: Int,
    val recoveryAttempts: Int,
    val recoverySuccesses: Int,
    val recoveryFailures: Int,
    val lastErrorCode: String?,
    val healthNeutral: Boolean,
    val variantGroupKey: String,
    val declaredQuality: String,
    val suspectedCodec: String,
    val networkClass: String,
    val terminalStartupFailure: Boolean,
    val policyName: String,
    val policyRevision: String,
    val memoryTier: String,
    val streamProtocol: String,
    val streamHostHash: String,
    val bufferPolicyLabel: String,
    val initialTargetOffsetMs: Long,
    val currentTargetOffsetMs: Long,
    val targetOffsetChangeReason: String?,
    val estimatedBandwidth: Long?,
    val qualityChangeReason: String?,
    val classifiedError: String?,
    val recoveryAction: String?,
    val bytesAdvancingAtWatchdog: Boolean?,
    val timeToFirstFrameMs: Long?,
    val totalBufferingMs: Long,
    val failoverElapsedMs: Long?,
    val stableSourceConfirmed: Boolean
)
