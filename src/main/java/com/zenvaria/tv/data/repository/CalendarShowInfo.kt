/*
 * Immutable value grouping a show's identity, artwork paths, status, seasons, last and next
 * episodes, and episode lists keyed by integer.
 */
package com.zenvaria.tv.data.repository

data class CalendarShowInfo(
    val id: Int,
    val name: String,
    val posterPath: String?,
    val backdropPath: String?,
    val status: String?,
    val seasons: List<CalendarSeasonInfo>,
    val lastEpisode: CalendarEpisodeInfo?,
    val nextEpisode: CalendarEpisodeInfo?,
    val episodes: Map<Int, List<CalendarEpisodeInfo>>,
    val savedAtMs: Long
)
