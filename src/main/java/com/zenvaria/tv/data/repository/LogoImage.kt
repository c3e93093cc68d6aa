package com.zenvaria.tv.data.repository

/**
 * A title's logo as [LogoLanguageMatcher] ranks it: one of TMDB's `{type}/{id}/images` logos
 * (MediaDetailsRepository.fetchTitleAsync maps them for the collections' and home's heroes, a logo
 * without a file path left out).
 */
data class LogoImage(
    val filePath: String,
    val iso6391: String?,
    val iso31661: String?,
    val voteAverage: Float,
    val voteCount: Int,
)
