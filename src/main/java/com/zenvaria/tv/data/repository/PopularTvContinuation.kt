package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.ApiResponse

class PopularTvContinuation(
    private val repository: MediaDetailsRepository,
    private val todayIso: String
) {
    /**
     * Requests titles with at least 100 votes and air dates up to todayIso; only the results list
     * is returned.
     */
    suspend operator fun invoke(i: Int): Any? {
        val result: ApiResponse = repository.tmdbApi.discoverMovieWithDefaults(
            repository.apiKey,
            sortBy = "popularity.desc",
            minVoteCount = 100,
            airDateLte = todayIso,
            firstAirDateLte = todayIso,
            language = repository.contentLanguage,
            nextPage = i
        )
        return result.results
    }
}
