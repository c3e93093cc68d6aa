/*
 * Fetches credits for the given type and media ID through tmdbApi, passing null as the last
 * argument.
 */
package com.zenvaria.tv.data.repository

class FetchMediaDetails2(
    private val mediaId: Int,
    private val repository: MediaDetailsRepository,
    private val type: String,
) {
    suspend operator fun invoke() =
        repository.tmdbApi.fetchCredits(
            type,
            mediaId,
            repository.apiKey,
            null
        )
}
