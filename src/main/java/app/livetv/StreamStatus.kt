package app.livetv

/**
 * Load state of a [PlaybackSourceGroup] (its `state`): PlaybackInfo.kt, ExpiredSourceCheck,
 * StreamResolveJob, ChannelHealthCheck, ResultLoader and QualityResolveLoop name these constants.
 * A group starts PENDING (placeholders), is COMPLETE or INCOMPLETE once its sources are loaded,
 * DYNAMIC_EXPIRED when its dynamic links ran out (no eligible channels then), INDEX_ERROR when the
 * load failed or timed out, INDEX_UNAVAILABLE when the provider has no index (meanings read from
 * the names and callers: guess).
 * Written with only the constants callers name; their order is a guess.
 * Joined into it: `CacheStatus` (ChannelTuner, RefreshStreamCoroutine: the same six constants) and
 * `LinkStatus` (ChannelExpiryWatcher's DYNAMIC_EXPIRED).
 */
enum class StreamStatus {
    PENDING,
    COMPLETE,
    INCOMPLETE,
    DYNAMIC_EXPIRED,
    INDEX_ERROR,
    INDEX_UNAVAILABLE,
}
