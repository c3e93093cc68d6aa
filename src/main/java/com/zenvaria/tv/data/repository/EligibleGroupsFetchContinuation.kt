package com.zenvaria.tv.data.repository

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore

/**
 * Loads every eligible group concurrently, all sharing [gate], and waits for all of them.
 */
internal suspend fun IptvRepository.fetchEligibleGroups(
    eligible: Map<String, List<Pair<*, *>>>,
    gate: Semaphore,
    nowMs: Long,
): List<Unit> = coroutineScope {
    // One deferred per group, awaited as a batch.
    eligible.values.map { group ->
        async {
            // The same gate goes to every group, so they all share one limit; a failure cancels
            // the sibling loads.
            loadRowStreams(gate, group, nowMs)
        }
    }.awaitAll()
}
