package com.zenvaria.tv.data.repository

/**
 * Collects user sync changes with a [WatchCounterCollector]; never returns.
 */
internal class ObserveSourceContinuation(
    private val repository: TraktRepository,
) {
    suspend operator fun invoke(): Nothing {
        // The Nothing return type means changes is a SharedFlow: collect never returns, and only
        // cancellation ends it.
        repository.getUserSyncRepository().changes.collect(WatchCounterCollector(repository))
    }
}
