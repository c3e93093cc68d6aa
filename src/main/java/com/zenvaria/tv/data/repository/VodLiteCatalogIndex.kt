package com.zenvaria.tv.data.repository

/**
 * Reduced, in-memory searchable index of the VOD catalog, with lookup maps by
 * tmdbId, imdbId and canonical title.
 */
data class VodLiteCatalogIndex(
    val createdAtMs: Long,
    val items: List<VodLiteEntry>,
    /** tmdbId → indexes of VodLiteEntry items. */
    val tmdbMap: Map<String, List<Int>>,
    /** imdbId → indexes of VodLiteEntry items. */
    val imdbMap: Map<String, List<Int>>,
    /** Canonical title → indexes of VodLiteEntry items. */
    val canonicalTitleMap: Map<String, List<Int>>,
)
