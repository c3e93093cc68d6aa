package com.zenvaria.tv.data.repository

/**
 * Fetches TMDB data of the given media type for a single item.
 */
suspend fun MediaDetailsRepository.fetchByType(type: String, mediaId: Int): TmdbSimilarResponse? =
    tmdbApi.getSimilar(type, mediaId, apiKey, null)
