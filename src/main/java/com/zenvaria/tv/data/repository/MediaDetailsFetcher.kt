/*
 * Fetches the video list of one TMDB title of the given type, optionally filtered by language, and
 * returns only its results.
 */
package com.zenvaria.tv.data.repository

class MediaDetailsFetcher(
    private val repository: MediaDetailsRepository,
    private val type: String,
    private val mediaId: Int,
    private val includeLanguages: String?
) {
    final suspend fun fetch(): Any? {
        val api = repository.getTmdbApi()
        val apiKey = repository.getApiKey()
        return api.fetchVideos(type, mediaId, apiKey, null, includeLanguages).results
    }
}
