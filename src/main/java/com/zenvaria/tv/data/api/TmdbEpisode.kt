package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/**
 * An episode of a season's details, or a show's last/next episode to air. runtime is in
 * minutes and missing for episodes not yet aired.
 */
data class TmdbEpisode(
    val id: Int = 0,
    val name: String = "",
    val overview: String? = null,
    @SerializedName("air_date") val airDate: String? = null,
    @SerializedName("season_number") val seasonNumber: Int = 0,
    @SerializedName("episode_number") val episodeNumber: Int = 0,
    @SerializedName("still_path") val stillPath: String? = null,
    @SerializedName("vote_average") val voteAverage: Float = 0f,
    val runtime: Int? = null
)
