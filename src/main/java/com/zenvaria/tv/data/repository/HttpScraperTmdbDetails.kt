package com.zenvaria.tv.data.repository

/**
 * Minimal TMDB details container for the HTTP scraper.
 */
data class HttpScraperTmdbDetails(
    val id: String,
    val title: String,
    val year: String?,
    val imdbId: String?,
    val mediaType: String
)
