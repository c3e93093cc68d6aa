/*
 * Requests one season of a show through the calendar repository's tmdbApi, in the given language.
 */
package com.zenvaria.tv.data.repository

private class FetchSeasonEpisodes(
    private val repository: CalendarRepository,
    private val id: Int,
    private val season: Int,
    private val language: String,
) {
    suspend fun fetch() = repository.tmdbApi.fetchSeason(id, season, "", language)
}
