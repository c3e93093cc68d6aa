/*
 * Groups a list of titles with optional year, imdb and tmdb strings.
 */
package com.zenvaria.tv.data.repository

private data class VodIdentityScanFields(
    val titles: List<String>,
    val year: String?,
    val imdb: String?,
    val tmdb: String?,
)
