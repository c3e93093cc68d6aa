package com.zenvaria.tv.data.api

/**
 * Response wrapper for content ratings list
 */
data class TmdbContentRatingsResponse(
    val results: List<TmdbContentRating> = emptyList()
)
