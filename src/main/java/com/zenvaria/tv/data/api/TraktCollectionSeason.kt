/*
 * One Trakt collection season: its number and its collected episodes.
 */
package com.zenvaria.tv.data.api

data class TraktCollectionSeason(val number: Int, val episodes: List<TraktCollectionEpisode>)
