package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.ApiResponse

/**
 * Fetches TMDB data of the given media type for a single item.
 */
suspend fun MediaDetailsRepository.fetchByType(type: String, mediaId: Int): ApiResponse? =
    tmdbApi.getSimilar(type, mediaId, apiKey, null)
