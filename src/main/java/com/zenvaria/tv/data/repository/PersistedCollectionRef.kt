/*
 * Holds a media item's type, id, title, year, aliases and optional IMDb id.
 */
package com.zenvaria.tv.data.repository

data class PersistedCollectionRef(
    val mediaType: String,
    val id: Int,
    val title: String?,
    val year: Int?,
    val aliases: List<String>,
    val imdbId: String?
)
