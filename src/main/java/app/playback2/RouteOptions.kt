package app.playback2

/**
 * The int ranking options a RouteSelection carries. Decided by its readers: ItemComparator (forced == 1,
 * priority, score) and ChainedComparator (priority, quality, weight, rating, hostHealthPenalty,
 * playbackRiskPenalty, each boxed with Integer.valueOf as an int); Java reads them as fields.
 */
class RouteOptions(
    @JvmField val forced: Int,
    @JvmField val priority: Int,
    @JvmField val score: Int,
    @JvmField val quality: Int,
    @JvmField val weight: Int,
    @JvmField val rating: Int,
    @JvmField val hostHealthPenalty: Int,
    @JvmField val playbackRiskPenalty: Int,
)
