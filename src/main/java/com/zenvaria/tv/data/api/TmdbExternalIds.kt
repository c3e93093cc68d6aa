package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/** .../external_ids: the ids other services know the title by; each may be missing. */
data class TmdbExternalIds(
    val id: Int = 0,
    @SerializedName("imdb_id") val imdbId: String? = null,
    @SerializedName("tvdb_id") val tvdbId: Int? = null
)
