package com.zenvaria.tv.data.repository

internal class ReleaseDatesRequest(
    private val repository: CatalogRepository2,
    private val mediaId: Int,
    private val requestedLanguage: String,
) {
    /**
     * Appending release_dates returns the movie and its release dates in one request.
     */
    suspend operator fun invoke() = repository.tmdbApi.fetchMovie(
        mediaId = mediaId,
        apiKey = repository.apiKey,
        language = requestedLanguage,
        append = "release_dates",
    )
}
