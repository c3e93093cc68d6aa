/*
 * Starts one Banner task per playlist source in the given scope, passing the title, season,
 * episode and IDs to each, and combines the tasks into a list result.
 */
package com.zenvaria.tv.data.repository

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
    suspend operator fun invoke(scope: wg.a0_2): List<PlaylistLoadResult>? {
        // The value shared by every Banner is built from 1 when the repository uses a single lane
        // and from 3 otherwise.
        val limiter = fh.j.a(if (iptvRepository.useSingleLane()) 1 else 3)
        return wg.b0_2.e(sources.map { source -> wg.b0_2.d(3, null, Banner(limiter, iptvRepository, activeProfileId, source, title, season, episode, tmdbId, imdbId, year, null), scope) })
    }
}
