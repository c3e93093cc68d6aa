/*
 * Records one watched item with its watch time in milliseconds and an optional season and episode.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

data class LibraryWatched(
    val mediaType: MediaType,
    val id: Int,
    val watchedAtMs: Long,
    val season: Int?,
    val episode: Int?
)
