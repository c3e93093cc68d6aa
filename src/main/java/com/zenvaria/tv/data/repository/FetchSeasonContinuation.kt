/*
 * Fetches one season of a TV show through the repository's tmdbApi, passing the repository's API
 * key and the given language.
 */
package com.zenvaria.tv.data.repository

class FetchSeasonContinuation(
    private val repository: MediaDetailsRepository,
    internal val tvId: Int,
    internal val seasonNumber: Int,
    internal val language: String
) {
    suspend operator fun invoke() = repository.tmdbApi.fetchSeason(tvId, seasonNumber, repository.apiKey, language)
}
