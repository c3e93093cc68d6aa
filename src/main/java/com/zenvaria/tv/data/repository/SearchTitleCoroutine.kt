/*
 * Hands an episode lookup to runCatchingSuspend only for a non-blank title; nothing is returned.
 */
package com.zenvaria.tv.data.repository

private suspend fun StreamRepository.searchTitle(
    title: String,
    season: Int,
    episode: Int,
    imdbId: String,
    tmdbId: Int?,
    year: Int?,
) {
    if (title.isNotBlank()) {
        runCatchingSuspend(EpisodeLookupCoroutine(season, episode, this, tmdbId, year, title, imdbId))
    }
}
