/*
 * Plain immutable data for one ranked title: its media type and id, display text, year and
 * optional image URLs.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

data class LauncherTopTenTitle(
    val mediaType: MediaType,
    val id: Int,
    val title: String,
    val posterUrl: String?,
    val backdropUrl: String?,
    val year: String
)
