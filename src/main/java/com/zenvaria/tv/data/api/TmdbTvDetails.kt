package com.zenvaria.tv.data.api

// TMDB API Response Models
data class TmdbTvDetails(
    val id: Int = 0,
    val name: String = "",
    @com.google.gson.annotations.SerializedName("original_name") val originalName: String? = null,
    val overview: String? = null,
    @com.google.gson.annotations.SerializedName("first_air_date") val firstAirDate: String? = null,
    @com.google.gson.annotations.SerializedName("poster_path") val posterPath: String? = null,
    @com.google.gson.annotations.SerializedName("backdrop_path") val backdropPath: String? = null,
    @com.google.gson.annotations.SerializedName("original_language") val originalLanguage: String? = null,
    @com.google.gson.annotations.SerializedName("vote_average") val voteAverage: Float = 0f,
    @com.google.gson.annotations.SerializedName("number_of_seasons") val numberOfSeasons: Int = 1,
    @com.google.gson.annotations.SerializedName("number_of_episodes") val numberOfEpisodes: Int = 0,
    @com.google.gson.annotations.SerializedName("episode_run_time") val episodeRunTime: List<Int> = emptyList(),
    val status: String? = null,
    val genres: List<TmdbGenre> = emptyList(),
    val seasons: List<TmdbSeason> = emptyList(),
    @com.google.gson.annotations.SerializedName("content_ratings") val contentRatings: TmdbContentRatingsResponse? = null,
    @com.google.gson.annotations.SerializedName("alternative_titles") val alternativeTitles: TmdbTvAlternativeTitlesResponse? = null,
    val translations: TmdbTranslationsResponse? = null,
    @com.google.gson.annotations.SerializedName("last_episode_to_air") val lastEpisodeToAir: TmdbEpisode? = null,
    @com.google.gson.annotations.SerializedName("next_episode_to_air") val nextEpisodeToAir: TmdbEpisode? = null,
    @com.google.gson.annotations.SerializedName("watch/providers") val watchProviders: TmdbWatchProviders? = null,
    @com.google.gson.annotations.SerializedName("production_companies") val productionCompanies: List<TmdbCompanyRef>? = null,
    val networks: List<TmdbCompanyRef>? = null
)
