package com.zenvaria.tv.data.repository

/** One TMDB logo as LogoLanguageMatcher ranks it: its file, language, region and votes. */
data class LogoImage(
    val filePath: String,
    val iso6391: String?,
    val iso31661: String?,
    val voteAverage: Float,
    val voteCount: Int,
)
