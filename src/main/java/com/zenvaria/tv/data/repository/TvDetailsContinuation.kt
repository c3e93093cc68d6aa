/*
 * Suspend call that fetches a TV show's content ratings using the repository's API key and content
 * language.
 */
package com.zenvaria.tv.data.repository

internal class TvDetailsContinuation(
    private val repository: MediaDetailsRepository,
    private val tvId: Int,
) {
    suspend operator fun invoke() = repository.tmdbApi.fetchTvContentRatings(tvId, repository.apiKey, repository.contentLanguage)
}
