/*
 * Stored series episodes and their save time in milliseconds, empty by default.
 */
package com.zenvaria.tv.data.repository

data class ResolverPersistedSeriesInfo(
    val savedAtMs: Long = 0L,
    val episodes: List<XtreamSeriesEpisode> = emptyList(),
)
