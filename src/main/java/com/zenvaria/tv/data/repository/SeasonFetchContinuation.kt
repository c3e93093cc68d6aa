/*
 * Fetches the episodes for a given season number through the repository's tmdbApi, using its API
 * key and content language.
 */
package com.zenvaria.tv.data.repository

class SeasonFetchContinuation(
    private val repository: MediaRepository
) : suspend (Int) -> Any? {
    override suspend fun invoke(seasonNumber: Int): Any? =
        repository.tmdbApi.fetchTrendingTvDay(repository.apiKey, repository.contentLanguage, seasonNumber).episodes
}
