/*
 * Describes one catalog by type, id, name, skip and genre support flags, and genre lists, compared
 * by value.
 */
package com.zenvaria.tv.data.repository

data class StremioTvCatalogRef(
    val type: String,
    val id: String,
    val name: String,
    val supportsSkip: Boolean,
    val supportsGenre: Boolean,
    val genres: List<String>,
    val genreOptions: List<String>
)
