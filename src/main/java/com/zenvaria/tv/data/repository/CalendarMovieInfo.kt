package com.zenvaria.tv.data.repository

/**
 * Cached movie information for calendar display
 */
data class CalendarMovieInfo(
    val id: Int,
    val title: String,
    val posterPath: String?,
    val backdropPath: String?,
    val releaseDate: String?,
    val dates: List<CalendarMovieDate>,
    val savedAtMs: Long
)
