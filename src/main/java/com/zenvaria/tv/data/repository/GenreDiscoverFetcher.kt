/*
 * Fetches one page of TMDB movie discovery results for a single genre. It reads the client, key,
 * sort order and language from the repository on every call. Both release-date filters are capped
 * at the same value.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.ApiResponse
import com.zenvaria.tv.data.api.discoverMovieWithDefaults
import com.zenvaria.tv.data.model.MediaType

private class GenreDiscoverFetcher(
    private val repository: MediaDetailsRepository,
    private val genreId: Int,
    private val configuredSortBy: String,
    private val movieReleaseCap: String
) {
    final suspend fun fetch(page: Int): ApiResponse {
        val api = repository.getTmdbApi()
        val apiKey = repository.getApiKey()
        val withGenres = genreId.toString()
        // The configured sort is normalized for movies before it is sent.
        val sortBy = repository.normalizeSortOrder(configuredSortBy, MediaType.MOVIE)
        // The repository's movie page size is passed as the minimum vote count.
        val minVoteCount = repository.getPageSizeFor(MediaType.MOVIE)
        val language = repository.getContentLanguage()
        // Parameters not passed here keep the API's defaults.
        return api.discoverMovieWithDefaults(
            apiKey,
            withGenres,
            sortBy = sortBy,
            voteCountGte = minVoteCount,
            primaryReleaseDateLte = movieReleaseCap,
            releaseDateLte = movieReleaseCap,
            language = language,
            page = page
        )
    }
}
