/*
 * Fetches one page of TMDB TV discover results for a keyword, with the sort order normalized for
 * TV and the language taken from the repository. Callers pass the page number.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.discoverTvWithDefaults
import com.zenvaria.tv.data.model.MediaType

internal class TvReleaseSearchLambda(
    private val repository: CatalogRepository2,
    private val configuredSortBy: String,
    private val keyword: String,
    private val tvReleaseCap: String
) {
    suspend operator fun invoke(page: Int): Any? {
        val api = repository.getTmdbApi()
        return api.discoverTvWithDefaults(
            apiKey = repository.getApiKey(),
            sortBy = repository.normalizeSortOrder(configuredSortBy, MediaType.TV),
            voteCountGte = repository.getPageSizeFor(MediaType.TV),
            withKeywords = keyword,
            firstAirDateLte = tvReleaseCap,
            airDateLte = tvReleaseCap,
            language = repository.getContentLanguage(),
            page = page
        )
    }
}
