package com.zenvaria.tv.data.model

import java.io.Serializable

/**
 * An episode of a show's season as the details screen lists it. stillUrl is the full image URL,
 * runtime is in minutes (0 when unknown) and airDate is "yyyy-MM-dd" or empty.
 */
data class Episode(
    val id: Int,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val name: String,
    val overview: String = "",
    val stillUrl: String? = null,
    val voteAverage: Float = 0f,
    val runtime: Int = 0,
    val airDate: String = ""
) : Serializable
