/*
 * Fetches one page of TMDB TV discover results for a single watch provider, region and set of
 * monetization types. The sort order and minimum vote average come from the repository, and both
 * are derived from the configured sort string. tvReleaseCap serves as the lower bound for both the
 * first-air date and the air date.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

class ProviderCatalogFetch(
    private val repo: CatalogRepository,
    private val configuredSortBy: String,
    private val providerId: Int,
    private val region: String,
    private val monetizationTypes: String,
    private val tvReleaseCap: String
) {
    suspend operator fun invoke(page: Int): TmdbResponse {
        val sortBy = repo.normalizeSortOrder(configuredSortBy, MediaType.TV)
        return repo.tmdbApi.discoverTv(
            apiKey = repo.getApiKey(),
            watchProviders = providerId,
            watchRegion = region,
            watchMonetizationTypes = monetizationTypes,
            sortBy = sortBy,
            voteAverageGte = repo.primeHubRatingFor(configuredSortBy, MediaType.TV),
            firstAirDateGte = tvReleaseCap,
            airDateGte = tvReleaseCap,
            language = repo.getContentLanguage(),
            page = page
        )
    }
}
