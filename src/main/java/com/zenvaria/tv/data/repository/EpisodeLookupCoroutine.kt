/*
 * Forwards an episode lookup from an EpisodeLookupSearch to its iptvRepository, passing every
 * argument unchanged.
 */
package com.zenvaria.tv.data.repository

suspend fun EpisodeLookupSearch.lookupEpisode(
    title: String,
    season: Int,
    episode: Int,
    imdbId: String?,
    tmdbId: Int?,
    year: Int?
) {
    iptvRepository.lookupEpisode(title, season, episode, imdbId, tmdbId, year)
}
