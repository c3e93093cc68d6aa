package com.zenvaria.tv.data.api

/**
 * One watched episode; watchedAt may be null.
 */
data class TraktBulkEpisodeItem(
    val number: Int,
    @we.b_2("watched_at") val watchedAt: String? = null
)
