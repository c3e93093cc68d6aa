/*
 * Groups one image's file path, optional language code, size and votes.
 */
package com.zenvaria.tv.data.repository

private data class Candidate(
    val filePath: String,
    val iso6391: String?,
    val width: Int,
    val height: Int,
    val voteAverage: Float,
    val voteCount: Int
)
