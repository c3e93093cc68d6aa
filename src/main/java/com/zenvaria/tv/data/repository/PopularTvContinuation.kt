/*
 * Fetches one page of TV shows sorted by popularity with at least 100 votes, limited to shows
 * aired by todayIso, and returns only the response's results list.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.ApiResponse
import com.zenvaria.tv.data.api.discoverTvWithDefaults

class PopularTvContinuation(
    private val repository: MediaDetailsRepository,
    private val todayIso: String
) {
    suspend operator fun invoke(page: Int): Any? {
        val result: ApiResponse = repository.tmdbApi.discoverTvWithDefaults(
            repository.apiKey,
            sortBy = "popularity.desc",
            voteCountGte = 100,
            airDateLte = todayIso,
            firstAirDateLte = todayIso,
            language = repository.contentLanguage,
            page = page
        )
        return result.results
    }
}
