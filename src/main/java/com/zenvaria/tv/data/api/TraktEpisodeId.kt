/*
 * Trakt episode reference holding optional ids plus season and episode numbers.
 */
package com.zenvaria.tv.data.api

data class TraktEpisodeId(
    val ids: TraktIds2? = null,
    val season: Int? = null,
    val number: Int? = null
)
