/*
 * Returns the results from one page of the day's trending movies, using the repository's API key
 * and language.
 */
package com.zenvaria.tv.data.repository

internal class FetchPersonDetails(
    private val repository: MediaDetailsRepository
) {
    suspend operator fun invoke(page: Int): Any? {
        return repository.getTmdbApi().fetchTrendingMoviesDay(repository.getApiKey(), repository.tmdbLanguage(), page).results
    }
}
