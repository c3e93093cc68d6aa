/*
 * Fetches TV content ratings for one media id through the repository's TMDB client, sending the
 * repository's API key and the requested language, with content_ratings appended.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TmdbContentRatingsResponse
import com.zenvaria.tv.data.api.getTvContentRatings

private class FetchContentRatingsJob(
    private val catalogRepository2: CatalogRepository2,
    private val mediaId: Int,
    private val requestedLanguage: String
) {
    suspend fun run(): TmdbContentRatingsResponse? {
        return catalogRepository2.getTmdbApi().getTvContentRatings(
            id = mediaId,
            apiKey = catalogRepository2.getApiKey(),
            language = requestedLanguage,
            appendToResponse = "content_ratings"
        )
    }
}
