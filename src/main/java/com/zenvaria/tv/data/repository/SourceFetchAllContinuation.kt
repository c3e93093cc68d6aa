package com.zenvaria.tv.data.repository


import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
class SourceFetchAllContinuation(
    private val iptvRepository: IptvRepository,
    private val sources: List<XtreamPlaylistSource>,
    private val activeProfileId: String?,
    private val title: String?,
    private val season: Int,
    private val episode: Int,
    private val tmdbId: Int?,
    private val imdbId: String?,
    private val year: Int?
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope): List<PlaylistLoadResult>? {
        // One limiter is shared by every source: built with 1 in single-lane mode, otherwise 3.
        val limiter = kotlinx.coroutines.sync.Semaphore(if (iptvRepository.useSingleLane()) 1 else 3)
        return sources.map { source -> scope.async(block = Banner(limiter, iptvRepository, activeProfileId, source, title, season, episode, tmdbId, imdbId, year, null)) }.awaitAll()
    }
}
