package com.zenvaria.tv.data.api

/** Kitsu's single-anime document (anime/{id}): data is null when the payload has none. */
data class KitsuAnimeDetailResponse(
    val data: KitsuAnimeDetail?
)
