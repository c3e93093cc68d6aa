/*
 * Fetches one page of movie discovery results from the repository's TMDB API, limited to one
 * company and capped by a release date. The sort order and the minimum rating both come from the
 * configured sort value, normalized for movies. The content language comes from the repository.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CollectionSourceConfig
import com.zenvaria.tv.data.model.MediaType

private class DiscoverMoviesPage(
    private val repository: CatalogRepository2,
    private val configuredSortBy: String,
    private val source: CollectionSourceConfig,
    private val movieReleaseCap: String,
    private val company: String,
) {
    /**
     * The same cap is sent as both the primary and the general release-date upper bound; page is
     * passed through unchanged.
     */
    suspend fun fetchPage(page: Int): Any? {
        return repository.tmdbApi.discoverMovieWithDefaults(
            apiKey = repository.apiKey,
            sortBy = CatalogRepository2.normalizeSortOrder(configuredSortBy, MediaType.MOVIE),
            minRating = repository.primeHubRatingFor(configuredSortBy, MediaType.MOVIE),
            primaryReleaseDateLte = movieReleaseCap,
            releaseDateLte = movieReleaseCap,
            withCompanies = company,
            language = repository.contentLanguage,
            page = page,
            // Only runtimes between 1 and 240 minutes are used as a filter.
            runtimeMin = source.minRuntime?.takeIf { it in 1..240 }
        )
    }
}
