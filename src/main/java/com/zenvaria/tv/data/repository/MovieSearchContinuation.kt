/*
 * Suspending page loader for one movie discovery query. Each call takes a page number and runs
 * discoverMovieWithDefaults on the repository's tmdbApi, using the repository's API key and
 * content language, the sort order normalized for movies, the movie page size, and the keyword and
 * release cap fixed at construction.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.ApiResponse
import com.zenvaria.tv.data.api.discoverMovieWithDefaults
import com.zenvaria.tv.data.model.MediaType

internal class MovieSearchContinuation(private val repo: MediaDetailsRepository, private val configuredSortBy: String?, private val keyword: String?, private val movieReleaseCap: String?) : suspend (Int) -> ApiResponse {

    override suspend fun invoke(page: Int): ApiResponse {
        val tmdbApi = repo.tmdbApi
        val apiKey = repo.apiKey
        val normalizeSortOrder = MediaDetailsRepository.normalizeSortOrder(configuredSortBy, MediaType.MOVIE)
        // movieReleaseCap fills two argument slots, and the remaining optional filters stay null.
        return tmdbApi.discoverMovieWithDefaults(
            apiKey,
            null,
            null,
            normalizeSortOrder,
            MediaDetailsRepository.getPageSizeFor(MediaType.MOVIE),
            keyword,
            null,
            null,
            null,
            movieReleaseCap,
            null,
            movieReleaseCap,
            null,
            null,
            null,
            null,
            null,
            null,
            repo.contentLanguage,
            page
        )
    }
}
