/*
 * Shares one fetch of a series' episodes among callers that use the same inFlightKey. Each call
 * starts its own async fetch and then, under the repository mutex, either adopts a deferred
 * already registered for the key and cancels its own, or registers its own. After the await ends,
 * the entry is removed only if it still holds the deferred this call awaited.
 */
package com.zenvaria.tv.data.repository

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.withLock

private class EpisodeFetchDeduplicator(
    private val repository: IptvRepository,
    private val creds: ProviderCredentials,
    private val seriesId: Int,
    private val fast: Boolean,
    private val episodeCache: ConcurrentHashMap<Int, List<XtreamSeriesEpisode>>,
    private val inFlightKey: String,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<XtreamSeriesEpisode> {
        // The fetch starts before the lock is taken, so a caller that joins an existing request
        // still starts work briefly before cancelling it.
        val network = scope.async(Dispatchers.IO) {
            SeriesEpisodesContinuation(
                creds = creds,
                seriesId = seriesId,
                repository = repository,
                fast = fast,
                episodeCache = episodeCache,
            )()
        }
        // Join a request already in flight for this key; otherwise register this one.
        val deferred = repository.inFlightEpisodeMutex.withLock {
            repository.inFlightEpisodeRequests[inFlightKey]?.also { network.cancel() }
            ?: network.also { repository.inFlightEpisodeRequests[inFlightKey] = it }
        }
        // Failures are cleaned up in catch and then rethrown, because the also block is skipped
        // when the try throws.
        return try {
            deferred.await()
        } catch (error: Throwable) {
            repository.inFlightEpisodeMutex.withLock {
                // The identity check stops a caller from removing a newer request that another
                // caller has registered under the same key.
                if (repository.inFlightEpisodeRequests[inFlightKey] === deferred) {
                    repository.inFlightEpisodeRequests.remove(inFlightKey)
                }
            }
            throw error
        }.also {
            repository.inFlightEpisodeMutex.withLock {
                if (repository.inFlightEpisodeRequests[inFlightKey] === deferred) {
                    repository.inFlightEpisodeRequests.remove(inFlightKey)
                }
            }
        }
    }
}
