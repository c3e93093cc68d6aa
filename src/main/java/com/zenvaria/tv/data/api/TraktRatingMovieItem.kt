package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/** A movie rating (1 to 10) in a rating request body. */
data class TraktRatingMovieItem(
    val rating: Int,
    @SerializedName("rated_at")
    val ratedAt: String? = null,
    val ids: TraktIds2
)
