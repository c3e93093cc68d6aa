package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/**
 * A movie or show in a TMDB list. Movies carry title/original_title/release_date, shows
 * name/original_name/first_air_date; media_type is only set by the multi-type endpoints
 * (search/multi, trending/all), and character only in a person's credits.
 */
data class ApiMediaItem(
    val id: Int = 0,
    val title: String? = null,
    val name: String? = null,
    @SerializedName("original_title") val originalTitle: String? = null,
    @SerializedName("original_name") val originalName: String? = null,
    val overview: String? = null,
    @SerializedName("poster_path") val posterPath: String? = null,
    @SerializedName("backdrop_path") val backdropPath: String? = null,
    @SerializedName("release_date") val releaseDate: String? = null,
    @SerializedName("first_air_date") val firstAirDate: String? = null,
    @SerializedName("media_type") val mediaType: String? = null,
    @SerializedName("genre_ids") val genreIds: List<Int> = emptyList(),
    @SerializedName("original_language") val originalLanguage: String? = null,
    @SerializedName("vote_average") val voteAverage: Float = 0f,
    @SerializedName("vote_count") val voteCount: Int = 0,
    val popularity: Float = 0f,
    @SerializedName("adult") val isAdult: Boolean = false,
    val character: String? = null
)
