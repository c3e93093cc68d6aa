/*
 * Holds a season's number, optional air date and episode count.
 */
package com.zenvaria.tv.data.repository

data class CalendarSeasonInfo(
    val number: Int,
    val airDate: String?,
    val episodeCount: Int
)
