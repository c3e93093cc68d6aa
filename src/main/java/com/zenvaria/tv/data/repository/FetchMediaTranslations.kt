/*
 * Asks tmdbApi for items similar to one media id, adding apiKey.
 */
package com.zenvaria.tv.data.repository

internal suspend fun MediaRepository.fetchSimilarMedia(type: String, mediaId: Int, language: String) =
    tmdbApi.fetchSimilar(type, mediaId, apiKey, language)
