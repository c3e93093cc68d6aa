package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/** collection/{id}: a franchise and its movies (parts), in TMDB's order. */
data class TmdbCollectionResponse(
    val id: Int = 0,
    val name: String = "",
    val overview: String? = null,
    @SerializedName("poster_path") val posterPath: String? = null,
    @SerializedName("backdrop_path") val backdropPath: String? = null,
    val parts: List<ApiMediaItem> = emptyList()
)
