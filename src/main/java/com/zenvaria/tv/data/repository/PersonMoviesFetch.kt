/*
 * Fetches one page of TMDB movie discover results for a person in the cast, released no later than
 * a cap date and sorted by the configured order after normalization for movies.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.discoverMovies
import com.zenvaria.tv.data.model.MediaType

internal class PersonMoviesFetch(
    private val personId: Int,
    private val repository: MediaDetailsRepository,
    private val configuredSortBy: String,
    private val movieReleaseCap: String
) {
    suspend operator fun invoke(page: Int): Any? {
        val api = repository.getTmdbApi()
        val apiKey = repository.getApiKey()
        // The configured order is normalized for movies before the call, so the request carries
        // the repository's movie form of it.
        val sortBy = repository.normalizeSortOrder(configuredSortBy, MediaType.MOVIE)
        val pageSize = repository.getPageSizeFor(MediaType.MOVIE)
        val language = repository.tmdbLanguage()
        return api.discoverMovies(
            apiKey = apiKey,
            withCast = personId.toString(),
            sortBy = sortBy,
            voteCountGte = pageSize,
            primaryReleaseDateLte = movieReleaseCap,
            releaseDateLte = movieReleaseCap,
            language = language,
            page = page
        )
    }
}
