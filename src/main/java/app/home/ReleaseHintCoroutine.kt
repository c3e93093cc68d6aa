package app.home

/** Decrements both trailer counters kept for [currentHintId], never going below zero. */
internal suspend fun HomeViewModel2.releaseHint(currentHintId: String) {
    val registry = appCache.exchange
    val slot = Pair(PlaybackKind.TRAILER, currentHintId)
    // For example, a missing or zero count stays 0 instead of -1.
    registry.counts[slot] = maxOf((registry.counts[slot] ?: 0) - 1, 0)
    registry.pending[slot] = maxOf((registry.pending[slot] ?: 0) - 1, 0)
}
