/*
 * Describes one live TV playback session for telemetry. The constructor fixes what was played:
 * channel, stream, network, track cap and policy. The mutable fields start empty or at zero and
 * are updated while playback runs, holding ready and first-frame times, buffering and rebuffer
 * totals, recovery counts, the last error and quality changes.
 */
package app.livetv

import android.os.SystemClock

/**
 * startedElapsedMs defaults to SystemClock.elapsedRealtime() at construction, a monotonic clock
 * that wall-clock changes do not affect. currentTargetOffsetMs starts equal to targetOffsetMs and
 * can be reassigned later, while initialTargetOffsetMs is passed in separately.
 */
internal data class LiveTvTelemetrySession(
    val channelId: String,
    val channelName: String,
    val channelGroup: String,
    val providerId: String,
    val categoryId: String,
    val streamHost: String?,
    val streamScheme: String?,
    val streamProtocol: String,
    val streamHash: String,
    val variantGroupKey: String,
    val declaredQuality: String,
    val suspectedCodec: String,
    val catchup: Boolean,
    val networkStack: String,
    val networkClass: String,
    val catchupCacheUsed: Boolean,
    val targetOffsetMs: Long,
    val trackCap: LiveTvTrackCap,
    val policyName: String,
    val policyRevision: String,
    val memoryTier: String,
    val bufferPolicyLabel: String,
    val initialTargetOffsetMs: Long,
    val startedElapsedMs: Long = SystemClock.elapsedRealtime(),
    var readyElapsedMs: Long? = null,
    var firstFrameElapsedMs: Long? = null,
    var stableSourceConfirmed: Boolean = false,
    var bufferingStartedElapsedMs: Long? = null,
    var bufferingIsRebuffer: Boolean = false,
    var rebufferCount: Int = 0,
    var totalBufferingMs: Long = 0L,
    var maxBufferingMs: Long = 0L,
    var droppedFrames: Int = 0,
    var recoveryAttempts: Int = 0,
    var recoverySuccesses: Int = 0,
    var recoveryFailures: Int = 0,
    var lastRecoveryReason: String? = null,
    var lastErrorCode: String? = null,
    var lastErrorClass: String? = null,
    var lastErrorMessage: String? = null,
    var healthNeutral: Boolean = false,
    var currentTargetOffsetMs: Long = targetOffsetMs,
    var targetOffsetChangeReason: String? = null,
    var estimatedBandwidth: Long? = null,
    var selectedTrackBitrate: Int? = null,
    var qualityChangeReason: String? = null,
    var classifiedError: String? = null,
    var recoveryAction: String? = null,
    var bytesAdvancingAtWatchdog: Boolean? = null,
    var failoverStartedElapsedMs: Long? = null,
    var failoverElapsedMs: Long? = null
)
