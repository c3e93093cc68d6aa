package com.zenvaria.tv.data.api

/**
 * subtitles defaults to null, so callers must check for null as well as for an empty list.
 */
data class StremioSubtitleResponse(
    val subtitles: List<AccountStatus>? = null
)
