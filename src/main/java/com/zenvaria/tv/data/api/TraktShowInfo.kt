package com.zenvaria.tv.data.api

/** A show as Trakt embeds it in history, watched, playback, watchlist and search items. */
data class TraktShowInfo(
    val title: String,
    val year: Int?,
    val ids: TraktIds2
)
