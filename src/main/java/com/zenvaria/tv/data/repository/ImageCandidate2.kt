/*
 * Holds one candidate image: its file path, optional language and country, vote average and count,
 * and width, printed under the name Candidate.
 */
package com.zenvaria.tv.data.repository

data class ImageCandidate2(
    val filePath: String,
    val language: String?,
    val country: String?,
    val voteAverage: Float,
    val voteCount: Int,
    val width: Int
) {
    override fun toString(): String =
        "Candidate(filePath=$filePath, language=$language, country=$country, voteAverage=$voteAverage, voteCount=$voteCount, width=$width)"
}
