/*
 * Carries the inputs to the stable v2 playback policy: requested profile, memory tier, protocol,
 * stream timings, source health, network class, rebuffer history, assignment, revision, bitrate
 * and decoder.
 */
package app.livetv

/**
 * Timing and bitrate fields default to null when unknown, and the decoder defaults to HARDWARE.
 */
data class StableV2PolicyInput(
    val requestedProfile: PlaybackStatus,
    val memoryTier: StableMemoryTier,
    val protocol: StreamProtocol,
    val segmentDurationMs: Long? = null,
    val liveWindowDurationMs: Long? = null,
    val sourceHealth: HealthStatus,
    val networkClass: String,
    val rebufferCount: Int = 0,
    val healthyPlaybackMs: Long = 0L,
    val stableV2Assigned: Boolean,
    val policyRevision: String,
    val estimatedBitrate: Int? = null,
    val decoderCapability: DecoderType = DecoderType.HARDWARE,
    val holdBackMs: Long? = null,
    val partHoldBackMs: Long? = null,
    val partDurationMs: Long? = null,
)
