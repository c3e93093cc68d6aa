package app.playback2

/**
 * The kind a QualityBadge is grouped under. Decided by ReleaseTags.java, which names these five
 * (RESOLUTION, HDR, AUDIO, CHANNELS, ORIGIN) in the order its KDoc lists the kinds, and QualityBadge.group.
 */
enum class CacheEntry5 {
    RESOLUTION,
    HDR,
    AUDIO,
    CHANNELS,
    ORIGIN,
}
