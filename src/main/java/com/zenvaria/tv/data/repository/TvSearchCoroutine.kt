/*
 * Queries the TMDB TV discover call for one keyword and page. It caps both first-air and air dates
 * at tvReleaseCap and uses the TV value of getPageSizeFor as the minimum vote count.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.discoverTvWithDefaults
import com.zenvaria.tv.data.model.MediaType

private suspend fun MediaDetailsRepository.searchTv(
    configuredSortBy: String,
    keyword: String,
    tvReleaseCap: String,
    page: Int
) =
    getTmdbApi().discoverTvWithDefaults(
        apiKey = getApiKey(),
        sortBy = normalizeSortOrder(configuredSortBy, MediaType.TV),
        voteCountGte = getPageSizeFor(MediaType.TV),
        withKeywords = keyword,
        firstAirDateLte = tvReleaseCap,
        airDateLte = tvReleaseCap,
        language = getContentLanguage(),
        page = page
    )
