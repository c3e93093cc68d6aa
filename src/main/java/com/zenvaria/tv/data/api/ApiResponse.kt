package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/**
 * One page of a TMDB list (search, trending, discover, similar, recommendations).
 */
data class ApiResponse(
    val page: Int = 1,
    val results: List<ApiMediaItem> = emptyList(),
    @SerializedName("total_pages") val totalPages: Int = 0,
    @SerializedName("total_results") val totalResults: Int = 0
)
