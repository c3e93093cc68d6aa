/*
 * Holds a watched season's number and its watched episodes, both required.
 */
package com.zenvaria.tv.data.api

data class TraktWatchedSeason(
    val number: Int,
    val episodes: List<TraktWatchedEpisode>
)
