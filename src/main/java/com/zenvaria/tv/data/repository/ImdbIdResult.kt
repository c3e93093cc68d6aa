package com.zenvaria.tv.data.repository

/**
 * FileBackedLinkCache.lookup's answer for a key: the cached IMDb id ("" records a lookup that
 * found none) and whether the entry is still within its TTL (FOUND_TTL_MS / MISSING_TTL_MS).
 */
internal data class ImdbIdResult(
    val imdbId: String,
    val isFresh: Boolean
)

/**
 * The IMDb id shape a FileBackedLinkCache line must hold: "tt" and 5 to 12 digits, the pattern
 * the repositories check IMDb ids with (ContentAdvisoryRepository's IMDB_ID_PATTERN,
 * IptvRepository.normalizeImdbId, CatalogAvailabilityRepository).
 */
internal val IMDB_ID_REGEX = Regex("^tt\\d{5,12}$")
