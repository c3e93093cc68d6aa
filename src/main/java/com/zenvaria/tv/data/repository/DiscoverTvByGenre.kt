/*
 * Builds a TMDB TV discover request for one genre page, normalizing the configured sort for TV and
 * applying the repository's key, language and TV vote floor.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

internal suspend fun CatalogRepository.discoverTvByGenre(
    genreId: Int,
    page: Int,
    configuredSortBy: String,
    tvReleaseCap: String?
): TmdbDiscoverResponse {
    // The same release cap bounds both the first-air-date and air-date filters.
    return tmdbApi.discoverTv(
        authorization = apiKey,
        sortBy = normalizeSortOrder(configuredSortBy, MediaType.TV),
        withGenres = genreId.toString(),
        voteCountGte = minVoteCount(MediaType.TV),
        firstAirDateLte = tvReleaseCap,
        airDateLte = tvReleaseCap,
        language = contentLanguage,
        page = page
    )
}
