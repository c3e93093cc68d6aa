/*
 * Holds one image record, with Gson mapping snake_case keys such as file_path and vote_average
 * onto the camelCase fields.
 */
package com.zenvaria.tv.data.api

/**
 * Every parameter has a default, so absent strings stay null and absent numbers stay zero.
 */
data class TmdbImage(
    @com.google.gson.annotations.SerializedName("file_path") val filePath: String? = null,
    @com.google.gson.annotations.SerializedName("iso_639_1") val iso6391: String? = null,
    @com.google.gson.annotations.SerializedName("iso_3166_1") val iso31661: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    @com.google.gson.annotations.SerializedName("vote_average") val voteAverage: Float = 0f,
    @com.google.gson.annotations.SerializedName("vote_count") val voteCount: Int = 0
)
