/*
 * Bundles one month's calendar entries with three status flags, each false by default.
 */
package com.zenvaria.tv.data.model

data class CalendarMonthResult(
    val month: String,
    val entries: List<CalendarEntry>,
    val incomplete: Boolean = false,
    val stale: Boolean = false,
    val noTitles: Boolean = false
)
