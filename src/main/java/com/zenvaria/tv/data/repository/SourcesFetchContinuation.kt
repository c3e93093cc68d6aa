/*
 * Loads all Xtream playlist sources for the active profile in parallel, at most three at a time;
 * results keep source order, and one failure cancels the rest.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

private suspend fun IptvRepository.fetchSources(sources: List<XtreamPlaylistSource>, activeProfileId: String) =
        coroutineScope {
            val limiter = Semaphore(3)
            sources.map { source -> async { limiter.withPermit { loadSource(source, activeProfileId) } } }.awaitAll()
        }
