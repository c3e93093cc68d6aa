package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/** tv/{id}/season/{n}: the season with all its episodes. */
data class TmdbSeasonDetails(
    val id: Int = 0,
    val name: String? = null,
    val overview: String? = null,
    @SerializedName("season_number") val seasonNumber: Int = 0,
    @SerializedName("air_date") val airDate: String? = null,
    @SerializedName("poster_path") val posterPath: String? = null,
    val episodes: List<TmdbEpisode> = emptyList()
)
