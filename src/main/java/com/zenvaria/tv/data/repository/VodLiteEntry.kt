package com.zenvaria.tv.data.repository

import java.util.Locale

// A VOD stream of the provider with the titles it can be searched by.
data class VodLiteEntry(
    val streamId: Int,
    val name: String,
    val year: String?,
    val containerExtension: String?,
    val imdb: String?,
    val tmdb: String?,
    val categoryId: String?,
    val aliases: List<String>?,
    val canonicalTitleKey: String
) {
    // Name and aliases, trimmed, without blanks or case-insensitive duplicates, at most eight.
    val searchTitles: List<String>
        get() = (listOf(name) + (aliases ?: emptyList()))
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .distinctBy { it.lowercase(Locale.US) }
            .take(8)
}
