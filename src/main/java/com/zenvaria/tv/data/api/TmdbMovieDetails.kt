/*
 * Models a TMDB movie details response for Gson, with SerializedName mapping snake_case JSON keys
 * onto camelCase properties. Nested sections such as release dates, alternative titles,
 * translations, collection and watch providers are nullable and stay null when omitted.
 */
package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; absent keys keep
 * defaults such as 0 for id and an empty genre list.
 */
data class TmdbMovieDetails(
    val id: Int = 0,
    val title: String = "",
    @SerializedName("original_title")
    val originalTitle: String? = null,
    val overview: String? = null,
    @SerializedName("release_date")
    val releaseDate: String? = null,
    @SerializedName("poster_path")
    val posterPath: String? = null,
    @SerializedName("backdrop_path")
    val backdropPath: String? = null,
    @SerializedName("original_language")
    val originalLanguage: String? = null,
    @SerializedName("vote_average")
    val voteAverage: Float = 0.0f,
    val runtime: Int? = null,
    val budget: Long = 0L,
    val genres: List<TmdbGenre> = emptyList(),
    val status: String? = null,
    val adult: Boolean = false,
    @SerializedName("release_dates")
    val releaseDates: TmdbReleaseDatesResponse? = null,
    @SerializedName("alternative_titles")
    val alternativeTitles: TmdbAlternativeTitles? = null,
    val translations: TmdbTranslationsResponse? = null,
    @SerializedName("belongs_to_collection")
    val belongsToCollection: TmdbCollectionInfo? = null,
    @SerializedName("watch/providers")
    val watchProviders: TmdbWatchProviders? = null,
    @SerializedName("production_companies")
    val productionCompanies: List<TmdbCompanyRef>? = null
)
