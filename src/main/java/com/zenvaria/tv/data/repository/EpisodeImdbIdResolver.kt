package com.zenvaria.tv.data.repository

import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Semaphore

/**
 * Resolves an episode's IMDb id (prefixed "tt"). The result is cached under a per-episode
 * key, blank when none was found. Remote lookups run while holding a permit of [limiter].
 */
class EpisodeImdbIdResolver(
    private val tvId: Int,
    private val seasonNumber: Int,
    private val episodeNumber: Int,
    private val repository: MediaDetailsRepository,
    private val limiter: Semaphore,
) {
    suspend fun resolve(): Pair<Int, String>? {
        // For tvId 1399, season 2, episode 5 the key is "tv_1399_s2_e5".
        val cacheKey = buildString {
            append("tv_")
            append(tvId)
            append("_s")
            append(seasonNumber)
            append("_e")
            append(episodeNumber)
        }
        // A cached blank means an earlier lookup found no id, so this returns null without
        // fetching again.
        repository.getCachedValue(repository.episodeImdbIdCache, cacheKey)?.let { cached ->
            return cached.takeIf { it.isNotBlank() }?.let { episodeNumber to it }
        }

        // Cancellation is rethrown once the permit is released; any other fetch failure
        // collapses to value == null.
        val limitedLookup = limiter.let { lookupLimiter ->
            lookupLimiter.acquire()
            val value = try {
                runCatching {
                    repository.tmdbApi.fetchEpisodeExternalIds(
                        tvId,
                        seasonNumber,
                        episodeNumber,
                        repository.apiKey
                    )
                }.mapCatching { externalIds ->
                    externalIds.imdbId?.trim()?.takeIf { it.startsWith("tt", ignoreCase = true) }
                }.let { result ->
                    val error = result.exceptionOrNull()
                    // Cancellation must propagate rather than be cached as a miss; any other error
                    // becomes null.
                    if (error is CancellationException) throw error
                    result.getOrNull()
                }
            } finally {
                lookupLimiter.release()
            }
            value
        }
        // Misses and failed fetches are stored as blank, so later calls for this episode skip the
        // remote lookup.
        repository.episodeImdbIdCache[cacheKey] = CacheEntry4(
            timestamp = System.currentTimeMillis(),
            value = limitedLookup.orEmpty()
        )
        return limitedLookup
            ?.takeIf { it.isNotBlank() }
            ?.let { episodeNumber to it }
    }
}
