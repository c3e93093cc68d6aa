/*
 * Groups history episode entries under a single season number.
 */
package com.zenvaria.tv.data.api

data class TraktHistorySeason(
    val number: Int,
    val episodes: List<TraktHistoryEpisodeNumber>
)
