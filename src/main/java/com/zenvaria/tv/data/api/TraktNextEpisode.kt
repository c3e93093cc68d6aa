/*
 * An episode's season and episode numbers, optional title and ids.
 */
package com.zenvaria.tv.data.api

data class TraktNextEpisode(
    val season: Int,
    val number: Int,
    val title: String?,
    val ids: TraktIds2
)
