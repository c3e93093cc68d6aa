package com.zenvaria.tv.data.repository

/**
 * Returns only the results list of the videos response; its other fields are dropped.
 */
internal suspend fun CatalogRepository.fetchMediaDetails(
    type: String,
    mediaId: Int,
    preferredLanguage: String,
    includeLanguages: String
): List<TmdbVideo> {
    return tmdbApi.fetchVideos(
        type = type,
        id = mediaId,
        apiKey = apiKey,
        language = preferredLanguage,
        includeLanguage = includeLanguages
    ).results
}
