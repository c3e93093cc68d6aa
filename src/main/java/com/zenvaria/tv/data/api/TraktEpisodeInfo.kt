package com.zenvaria.tv.data.api

/** An episode as Trakt embeds it in history, playback and rating items. */
data class TraktEpisodeInfo(
    val season: Int,
    val number: Int,
    val title: String?,
    val ids: TraktIds2
)
