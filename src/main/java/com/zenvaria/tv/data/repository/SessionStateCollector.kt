package com.zenvaria.tv.data.repository

/**
 * Collects the repository's event flow. The flow never completes, so collection runs for as long as
 * the calling coroutine lives.
 */
internal class SessionStateCollector(
    private val watchlistRepository: WatchlistRepository,
) {
    /**
     * Returns only when the calling coroutine is cancelled; one WatchlistEventCollector handles
     * every event.
     */
    suspend operator fun invoke() {
        watchlistRepository.watchlistEventPublisher.flow.collect(WatchlistEventCollector(watchlistRepository))
    }
}
