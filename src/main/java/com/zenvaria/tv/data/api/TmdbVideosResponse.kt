package com.zenvaria.tv.data.api

/** {media_type}/{id}/videos: trailers, teasers and clips. */
data class TmdbVideosResponse(
    val id: Int = 0,
    val results: List<TmdbVideo> = emptyList()
)
