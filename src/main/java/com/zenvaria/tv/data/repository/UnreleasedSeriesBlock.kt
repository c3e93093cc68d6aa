package com.zenvaria.tv.data.repository

import java.time.LocalDate

/**
 * Describes a series episode that was determined as "unreleased" (not available yet).
 */
data class UnreleasedSeriesBlock(
    val season: Int,
    val episode: Int,
    val airDate: LocalDate?,
    val availableFrom: LocalDate?,
    val mode: ReleaseMode,
    val reason: DateStatus
)
