/*
 * Stores persisted resolver series entries together with the catalog's creation time.
 */
package com.zenvaria.tv.data.repository

internal data class ResolverPersistedCatalog(
    val createdAtMs: Long = 0L,
    val entries: List<ResolverSeriesEntry> = emptyList()
)
