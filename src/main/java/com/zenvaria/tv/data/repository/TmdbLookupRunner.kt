/*
 * Binds fixed TMDB lookup arguments to SyncRepository.fetchByTmdbId, so the lookup runs as a block
 * taking a CoroutineScope and returns its result unchanged.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

class TmdbLookupRunner(
    private val repo: SyncRepository,
    private val tmdbId: Int,
    private val mediaType: String,
    private val season: Int?,
    private val episode: Int?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(seedScope: CoroutineScope): Any? =
        repo.fetchByTmdbId(tmdbId, mediaType, season, episode)
}
