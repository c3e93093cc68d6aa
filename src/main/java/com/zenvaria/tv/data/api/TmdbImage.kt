package com.zenvaria.tv.data.api

/**
 * Numeric fields default to zero and strings to null when absent.
 */
data class TmdbImage(
    @we.b_2("file_path") val filePath: String? = null,
    @we.b_2("iso_639_1") val iso6391: String? = null,
    @we.b_2("iso_3166_1") val iso31661: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    @we.b_2("vote_average") val voteAverage: Float = 0f,
    @we.b_2("vote_count") val voteCount: Int = 0
)
