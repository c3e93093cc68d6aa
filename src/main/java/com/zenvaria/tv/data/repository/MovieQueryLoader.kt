/*
 * Loads movies for one query by passing the limit and strict-release flag to the repository's id
 * fetch, with a MovieSearchContinuation built from the configured sort, keyword and movie release
 * cap as its query factory.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

private class MovieQueryLoader(
    private val repository: CatalogRepository2,
    private val limit: Int,
    private val strict: Boolean,
    private val configuredSortBy: String,
    private val keyword: String,
    private val movieReleaseCap: String
) {

    suspend fun load(): List<Movie> {
        return repository.fetchMovieIds(
            MediaType.MOVIE,
            limit = limit,
            strictRelease = strict,
            queryFactory = MovieSearchContinuation(
                repository,
                configuredSortBy,
                keyword,
                movieReleaseCap
            )
        )
    }
}
