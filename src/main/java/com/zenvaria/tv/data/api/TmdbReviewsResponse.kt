package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/** {media_type}/{id}/reviews: one page of reviews. */
data class TmdbReviewsResponse(
    val page: Int = 1,
    val results: List<TmdbReview> = emptyList(),
    @SerializedName("total_pages") val totalPages: Int = 0,
    @SerializedName("total_results") val totalResults: Int = 0
)
