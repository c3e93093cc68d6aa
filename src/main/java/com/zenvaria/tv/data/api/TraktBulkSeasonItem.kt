/*
 * Holds a season number and its optional list of episode items.
 */
package com.zenvaria.tv.data.api

data class TraktBulkSeasonItem(
    val number: Int,
    val episodes: List<TraktBulkEpisodeItem>? = null
)
