package com.zenvaria.tv.data.api

// TMDB Alternative Titles models
data class TmdbAlternativeTitle(
    @com.google.gson.annotations.SerializedName("iso_3166_1") val countryCode: String? = null,
    val title: String? = null,
    val type: String? = null
)
