/*
 * Fetches one page of movie discover results as a suspend function of the page number, using the
 * repository's TMDB service and API key. The sort and filters are fixed at construction, and each
 * call sends them with the page.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.ApiResponse
import com.zenvaria.tv.data.api.discoverMovieWithDefaults
import com.zenvaria.tv.data.model.MediaType

class MovieDiscoverCoroutine(
    private val mediaDetailsRepository: MediaDetailsRepository,
    private val configuredSortBy: String,
    private val minVoteCount: Int?,
    private val gteDate: String?,
    private val lteDate: String?,
    private val originCountry: String?,
    private val withoutGenres: String?
) : suspend (Int) -> ApiResponse {
    /**
     * The sort order is normalized and the content language is read on every call, so a language
     * change between pages applies to later pages; the nullable filters are passed through
     * unchanged.
     */
    override suspend operator fun invoke(page: Int): ApiResponse {
        return mediaDetailsRepository.apiTmdbService.discoverMovieWithDefaults(
            apiKey = mediaDetailsRepository.apiKey,
            sortBy = mediaDetailsRepository.normalizeSortOrder(
                configuredSortBy,
                MediaType.MOVIE
            ),
            voteCountGte = minVoteCount,
            primaryReleaseDateGte = gteDate,
            primaryReleaseDateLte = lteDate,
            originCountry = originCountry,
            withoutGenres = withoutGenres,
            language = mediaDetailsRepository.contentLanguage(),
            page = page
        )
    }
}
