/*
 * Builds a paged movie discover query filtered to one watch provider, region and monetization
 * types.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.discoverMovieWithDefaults
import com.zenvaria.tv.data.model.MediaType

/**
 * movieReleaseCap feeds both release date filters, and configuredSortBy drives both the sort order
 * and the vote count floor.
 */
internal suspend fun MediaRepository.fetchProviderMovies(
    page: Int,
    providerId: Int,
    configuredSortBy: String,
    movieReleaseCap: String,
    region: String,
    monetizationTypes: String,
) = tmdbApi.discoverMovieWithDefaults(
    apiKey = apiKey,
    sortBy = normalizeSortOrder(configuredSortBy, MediaType.MOVIE),
    voteCountGte = voteCountFloorFor(configuredSortBy, MediaType.MOVIE),
    language = contentLanguage,
    releaseDateLte = movieReleaseCap,
    primaryReleaseDateLte = movieReleaseCap,
    withWatchProviders = providerId,
    watchRegion = region,
    withWatchMonetizationTypes = monetizationTypes,
    page = page,
)
