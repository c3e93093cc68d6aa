package com.zenvaria.tv.data.api

/** A show named by its ids in a sync request body or in a sync response's not_found list. */
data class TraktShowId(
    val ids: TraktIds2
)
