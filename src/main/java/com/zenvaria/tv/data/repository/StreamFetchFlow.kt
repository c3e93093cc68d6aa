/*
 * Searches every playlist provider for a TV episode and reports progress through a producer
 * channel. It sends one empty progress value and stops when the identity lacks season or episode,
 * has no usable title or id, or no providers are loaded. Otherwise it announces every provider as
 * queued, runs the provider queries inside one coroutine scope that shares a mutex, counters, the
 * progress map and the candidate list, then merges the candidates and sends a finished update.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.SourceSearchProgress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex

internal class StreamFetchFlow(
    private val identity: PlaybackMediaIdentity,
    private val channel: ProducerScope<VodSourceLookupProgress>,
    private val repository: IptvRepository,
    private val allowNetwork: Boolean,
    private val reuseRecent: Boolean,
    private val providerTimeoutMs: Long
) {
    suspend operator fun invoke() {
        if (identity.type != MediaType.TV || identity.season == null || identity.episode == null) {
            channel.trySend(VodSourceLookupProgress())
            return
        }
        val creds = repository.credentialsFlow().first()
        // A title only counts if it survives normalization as non-blank.
        val hasTitleSignal = identity.searchTitles.any { TitleMatcher.normalizeTitle(it).isNotBlank() }
        val imdbKey = IptvRepository.normalizeImdbId(identity.imdbId)
        val tmdbKey = IptvRepository.tmdbIdKey(identity.tmdbId)
        if (!hasTitleSignal && imdbKey.isNullOrBlank() && tmdbKey.isNullOrBlank()) {
            channel.trySend(VodSourceLookupProgress())
            return
        }
        // A failing profile lookup uses "default" instead of aborting the search.
        val providerKey = runCatching { repository.profileStore.activeProfileId() }.getOrDefault("default")
        val allPlaylistProviders = repository.loadPlaylistProviders(creds, true)
            .sortedWith(ProviderOrderComparator(repository))
        if (allPlaylistProviders.isEmpty()) {
            channel.trySend(VodSourceLookupProgress())
            return
        }
        // LinkedHashMap keeps the sorted provider order in every progress list; two providers with
        // the same playlist key share one entry.
        val providerProgress = allPlaylistProviders.associateTo(LinkedHashMap()) { provider ->
            val sourceId = "playlist:" + IptvRepository.playlistSourceKey(provider.playlist)
            sourceId to SourceSearchProgress(
                sourceId = sourceId,
                label = provider.displayName,
                type = ListSourceType.PLAYLIST,
                status = FetchState.QUEUED
            )
        }
        // Initial update: no candidates, zero attempted, total provider count, not finished.
        channel.trySend(
            VodSourceLookupProgress(
                emptyList(),
                0,
                allPlaylistProviders.size,
                false,
                providerProgress.values.toList()
            )
        )
        val startedAtMs = System.currentTimeMillis()
        val collected = mutableListOf<IptvVodRawCandidate>()
        val attempted = AtomicInteger(0)
        val returned = AtomicInteger(0)
        val mutex = Mutex()
        // Counts lookups in flight; the repository is notified once the last one finishes.
        val activeCount = repository.activeLookupCount
        // Incremented before the try so the finally block always balances it.
        activeCount.incrementAndGet()
        try {
            val statements = QueryProvidersCoroutine(
                allPlaylistProviders, repository, providerKey, identity,
                allowNetwork, reuseRecent, providerTimeoutMs,
                mutex, returned, providerProgress, channel, collected, attempted
            )
            coroutineScope(statements)
        } finally {
            // Only the lookup that brings the count back to zero signals idleness.
            if (activeCount.decrementAndGet() == 0) {
                repository.onLookupsIdle()
            }
        }
        // Read after coroutineScope returns, so every child query has finished adding candidates.
        val rawCandidates = collected
        val mergedCandidates = repository.mergeVodCandidates(rawCandidates)
        repository.trimCaches()
        // Reports the full provider count as attempted, not the attempted counter.
        val attemptedCount = allPlaylistProviders.size
        val returnedCount = returned.get()
        val mergedCount = mergedCandidates.size
        val elapsedMs = System.currentTimeMillis() - startedAtMs
        // trySend does not suspend; if the channel is closed or full, the final update is dropped.
        channel.trySend(
            VodSourceLookupProgress(
                mergedCandidates,
                attemptedCount,
                allPlaylistProviders.size,
                true,
                providerProgress.values.toList()
            )
        )
    }
}
