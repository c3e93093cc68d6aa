/*
 * Fetches one page of TV discover results as a suspend function of the page number, applying the
 * repository's normalized sort order, a minimum vote count derived from that sort, an optional
 * company filter and the current content language.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.ApiResponse
import com.zenvaria.tv.data.api.discoverTvWithDefaults
import com.zenvaria.tv.data.model.MediaType

class TvDiscoverCoroutine(
    private val mediaDetailsRepository: MediaDetailsRepository,
    private val configuredSortBy: String,
    private val company: String?,
    private val tvReleaseCap: String?
) : suspend (Int) -> ApiResponse {
    /**
     * The same tvReleaseCap bounds both first air date and air date; sort and vote count are
     * recomputed from configuredSortBy on every page.
     */
    override suspend operator fun invoke(page: Int): ApiResponse {
        return mediaDetailsRepository.apiTmdbService.discoverTvWithDefaults(
            apiKey = mediaDetailsRepository.apiKey,
            sortBy = mediaDetailsRepository.normalizeSortOrder(
                configuredSortBy,
                MediaType.TV
            ),
            voteCountGte = mediaDetailsRepository.resolveMinVoteCount(
                configuredSortBy,
                MediaType.TV
            ),
            withCompanies = company,
            firstAirDateLte = tvReleaseCap,
            airDateLte = tvReleaseCap,
            language = mediaDetailsRepository.contentLanguage(),
            page = page
        )
    }
}
