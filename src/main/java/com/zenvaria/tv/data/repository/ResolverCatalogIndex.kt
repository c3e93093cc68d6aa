/*
 * Snapshot of Xtream series entries with list-valued lookups by TMDB id, IMDb id and canonical
 * title, stamped with its creation time in createdAtMs.
 */
package com.zenvaria.tv.data.repository

internal data class ResolverCatalogIndex(
    val createdAtMs: Long,
    val entries: List<IptvRepository.XtreamSeriesEntry>,
    val tmdbMap: Map<String, List<IptvRepository.XtreamSeriesEntry>>,
    val imdbMap: Map<String, List<IptvRepository.XtreamSeriesEntry>>,
    val canonicalTitleMap: Map<String, List<IptvRepository.XtreamSeriesEntry>>,
)
