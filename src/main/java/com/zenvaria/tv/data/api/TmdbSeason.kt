package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/**
 * A season as a show's details list it. Season 0 holds the specials; air_date may be missing
 * for announced seasons, and a missing episode_count reads as 0 (its readers compare it as an Int:
 * SeasonNameFilter, ItemMetadataResolver, AnimeIdResolver).
 */
data class TmdbSeason(
    val id: Int = 0,
    val name: String? = null,
    @SerializedName("season_number") val seasonNumber: Int = 0,
    @SerializedName("episode_count") val episodeCount: Int = 0,
    @SerializedName("air_date") val airDate: String? = null,
    @SerializedName("poster_path") val posterPath: String? = null,
    val overview: String? = null
)
