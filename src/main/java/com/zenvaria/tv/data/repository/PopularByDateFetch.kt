/*
 * Fetches one page of TV shows from TMDB discover, sorted by popularity, that air on the given day
 * and have at least 50 votes. Results use the repository's current language.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.discoverTvWithDefaults

internal class PopularByDateFetch(
    private val repository: MediaDetailsRepository,
    private val todayIso: String,
) : suspend (Int) -> Any? {

    override suspend fun invoke(page: Int): Any? {
        val tmdbApi = repository.tmdbApi
        val apiKey = repository.apiKey
        val language = repository.languageTag()
        // The same date for both air-date bounds limits results to that single day.
        return tmdbApi.discoverTvWithDefaults(
            apiKey = apiKey,
            sortBy = "popularity.desc",
            voteCountGte = 50,
            airDateGte = todayIso,
            airDateLte = todayIso,
            language = language,
            page = page,
        ).results
    }
}
