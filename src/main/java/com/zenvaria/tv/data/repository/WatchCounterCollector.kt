/*
 * Reacts to (profileId, source) events: only for the current profile and watched-movie or
 * watched-episode sources does it clear the cache and increment watchedGeneration.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

class WatchCounterCollector(private val repo: TraktRepository) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        val (profileId, source) = value
        if (profileId != repo.currentProfileId()) return
        if (source !in setOf("watched_movies", "watched_episodes")) return
        repo.invalidateCache()
        repo.watchedGenerationMutable.value = repo.watchedGenerationMutable.value + 1L
    }
}
