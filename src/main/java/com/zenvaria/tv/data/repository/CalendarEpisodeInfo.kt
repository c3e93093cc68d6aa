/*
 * Holds one calendar episode's season, episode number and air date, plus an optional name and
 * still path.
 */
package com.zenvaria.tv.data.repository

data class CalendarEpisodeInfo(
    val season: Int,
    val episode: Int,
    val airDate: String,
    val name: String?,
    val stillPath: String?,
)
