package com.zenvaria.tv.data.api

import com.google.gson.annotations.SerializedName

/** A movie's belongs_to_collection. */
data class TmdbCollectionInfo(
    val id: Int = 0,
    val name: String? = null,
    @SerializedName("poster_path") val posterPath: String? = null,
    @SerializedName("backdrop_path") val backdropPath: String? = null
)
