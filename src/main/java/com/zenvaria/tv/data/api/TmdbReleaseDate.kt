package com.zenvaria.tv.data.api

// TMDB Release Dates models
data class TmdbReleaseDate(
    val certification: String? = null,
    val type: Int? = null,
    @com.google.gson.annotations.SerializedName("release_date") val releaseDate: String? = null,
    val note: String? = null
)
