/*
 * Fetches one season's details from the TMDB API for the given show, season and language, using
 * the repository's API key.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TmdbSeasonDetails

class SeasonDetailsFetcher(
    private val repository: MediaDetailsRepository,
    private val tvId: Int,
    private val seasonNumber: Int,
    private val normalizedLanguage: String,
) {
    suspend operator fun invoke(): TmdbSeasonDetails = repository.tmdbApi.fetchSeason(tvId, seasonNumber, repository.apiKey, normalizedLanguage)
}
