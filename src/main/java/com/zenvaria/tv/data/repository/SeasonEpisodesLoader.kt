/*
 * Resolves IMDb ids for a season's episodes in parallel, with at most eight lookups at once, and
 * relays season episode loads to the repository.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Episode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class SeasonEpisodesLoader(
    private val episodeNumbers: List<Int>,
    private val tvId: Int,
    private val seasonNumber: Int,
    private val repository: MediaDetailsRepository
) {
    final suspend fun load(scope: CoroutineScope): Map<Int, String> {
        val semaphore = Semaphore(8)
        // Duplicate episode numbers are dropped first, so each episode is looked up once.
        val deferred = episodeNumbers.distinct().map { episodeNumber ->
            scope.async(Dispatchers.IO) {
                semaphore.withPermit {
                    repository.resolveEpisodeImdbId(tvId, seasonNumber, episodeNumber)?.let { episodeNumber to it }
                }
            }
        }
        // Episodes whose lookup returns null are left out, so the map can hold fewer keys than
        // requested: for episodes 1, 2, 2, 3 with 2 unresolved, it holds 1 and 3.
        return deferred.awaitAll().filterNotNull().toMap()
    }

    /** A season's episodes from the repository's season load (SeasonEpisodesFetch calls it). */
    suspend fun fetchSeason(tvId: Int, season: Int): ArrayList<Episode> =
        repository.getSeasonEpisodes(tvId, season)
}
