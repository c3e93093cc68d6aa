/*
 * Fetches TMDB videos for one media item by type and id, passing both language preferences, and
 * returns just the results list.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TmdbVideo

internal suspend fun CatalogRepository2.fetchVideoResults(
    type: String,
    mediaId: Int,
    preferredLanguage: String,
    includeLanguages: String
): List<TmdbVideo> {
    return tmdbApi.fetchVideos(
        type,
        mediaId,
        apiKey,
        preferredLanguage,
        includeLanguages
    ).results
}
