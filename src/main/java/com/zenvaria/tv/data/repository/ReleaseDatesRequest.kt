/*
 * Fetches one movie through the repository's TMDB client and API key, passing the id, language and
 * the fixed value "release_dates".
 */
package com.zenvaria.tv.data.repository

internal class ReleaseDatesRequest(
    private val repository: CatalogRepository2,
    private val mediaId: Int,
    private val requestedLanguage: String,
) {
    suspend operator fun invoke() = repository.tmdbApi.fetchMovie(
        mediaId,
        repository.apiKey,
        requestedLanguage,
        "release_dates",
    )
}
