/*
 * Turns the repository's series items into StreamSource entries for title matching. Items are
 * loaded headless with details and dropped when they lack a series id or have a blank trimmed
 * name.
 */
package com.zenvaria.tv.data.repository

private suspend fun IptvRepository.fetchStreamSources(
    creds: IptvCredentials,
    fetchStart: Long
): List<StreamSource> {
    val seriesEntities = loadSeriesItems(creds, headless = true, skipDetail = false)
    val withHints = seriesEntities.mapNotNull { s ->
        val sid = s.seriesId ?: return@mapNotNull null
        val title = s.name?.trim().orEmpty()
        if (title.isBlank()) return@mapNotNull null
        // The year hint is parsed from the untrimmed name. The category id is trimmed, becomes
        // null when blank, and is cut to 32 characters.
        StreamSource(
            sourceId = sid,
            title = title,
            normalizedTitle = TitleMatcher.normalizeForKey(title, emptySet()),
            canonical = canonicalTitle(s.tmdb),
            imdb = normalizeImdb(s.imdb),
            yearHint = parseReleaseYear(s.name.orEmpty()),
            sourceCategoryId = s.categoryId?.trim()?.takeIf { it.isNotBlank() }?.take(32)
        )
    }
    return withHints
}
