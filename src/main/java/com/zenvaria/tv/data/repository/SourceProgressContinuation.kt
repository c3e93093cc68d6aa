/*
 * Marks one Xtream playlist source as loading in the shared progress map and emits a non-final
 * progress snapshot to the producer channel.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal suspend fun ProducerScope<VodSourceLookupProgress>.sourceProgressContinuation(
    repository: StreamRepository,
    progressMutex: Mutex,
    source: XtreamPlaylistSource,
    sourceProgress: LinkedHashMap<String, SourceSearchProgress>,
    accumulated: List<Stream2>,
    accumulatedProviderCount: AtomicInteger,
    sources: List<XtreamPlaylistSource>,
) {
    // The mutex keeps map updates and snapshot emission from interleaving with other callers that
    // share sourceProgress.
    progressMutex.withLock {
        val creds = source.creds
        val key = "playlist:${repository.playlistIdOf(creds)}"
        // getValue throws if the key is absent, so each source's entry must already exist before
        // this runs.
        sourceProgress[key] = sourceProgress.getValue(key).copy(status = FetchState.LOADING)
        // trySend does not suspend; when the channel is full or closed, this snapshot is dropped.
        trySend(
            VodSourceLookupProgress(
                sources = repository.collectAccumulated(accumulated),
                completedProviders = accumulatedProviderCount.get(),
                totalProviders = sources.size,
                isFinal = false,
                sourceProgress = sourceProgress.values.toList(),
            )
        )
    }
}
