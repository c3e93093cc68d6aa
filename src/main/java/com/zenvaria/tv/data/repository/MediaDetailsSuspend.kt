/*
 * Fetches media details for an id and type string through the repository's TMDB API and key.
 */
package com.zenvaria.tv.data.repository

internal class MediaDetailsSuspend(
    private val mediaId: Int,
    private val repository: MediaDetailsRepository,
    private val type: String,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? =
        repository.tmdbApi.getDetails(type, mediaId, repository.apiKey, null)
}
