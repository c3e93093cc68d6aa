package app.details

/**
 * An episode of the open show chosen on the details screen: its [season] and [episode] numbers
 * (MarkWatchedAction marks it; the source budget load of ResetDetailsCoroutine loads its sources),
 * and when its sources were asked for ([requestedAtMs]; null or not positive: not asked).
 */
data class EpisodeSelection(
    val season: Int,
    val episode: Int,
    val requestedAtMs: Long? = null,
)
