/*
 * Fetches one page of TV shows featuring the given person through discoverTvWithDefaults, using
 * the repository's sort normalization, API key and content language.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.discoverTvWithDefaults
import com.zenvaria.tv.data.model.MediaType

class PersonTvCreditsContinuation(
    private val repository: MediaDetailsRepository,
    private val personId: Int,
    private val configuredSortBy: String,
    private val tvReleaseCap: String
) {
    /**
     * Both the air-date and first-air-date caps use tvReleaseCap, and the minimum vote count comes
     * from getPageSizeFor rather than a fixed number.
     */
    suspend operator fun invoke(page: Int) = repository.tmdbApi.discoverTvWithDefaults(
        repository.apiKey,
        people = personId.toString(),
        sortBy = repository.normalizeSortOrder(configuredSortBy, MediaType.TV),
        voteCountGte = repository.getPageSizeFor(MediaType.TV),
        airDateLte = tvReleaseCap,
        firstAirDateLte = tvReleaseCap,
        language = repository.contentLanguage,
        page = page
    )
}
