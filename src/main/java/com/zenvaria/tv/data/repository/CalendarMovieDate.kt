package com.zenvaria.tv.data.repository

/**
 * Holds a region, an integer type code and a date string together.
 */
data class CalendarMovieDate(
    val region: String,
    val type: Int,
    val date: String,
)
