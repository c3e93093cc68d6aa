package app.livetv

/**
 * Timing values of a manifest window, in milliseconds; each value is null when not known.
 */
internal data class StableV2ManifestWindow(
    val segmentDurationMs: Long?,
    val liveWindowDurationMs: Long?,
    val holdBackMs: Long? = null,
    val partHoldBackMs: Long? = null,
    val partDurationMs: Long? = null
)
