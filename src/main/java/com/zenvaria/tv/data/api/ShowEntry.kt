package com.zenvaria.tv.data.api

/** A show in a history sync body: its ids and the seasons (with episode numbers) to mark. */
data class ShowEntry(
    val ids: TraktIds2,
    val seasons: List<TraktHistorySeason>? = null,
)
