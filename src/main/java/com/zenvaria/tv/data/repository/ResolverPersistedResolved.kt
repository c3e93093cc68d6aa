/*
 * Holds resolved episode cache entries by string key, empty by default.
 */
package com.zenvaria.tv.data.repository

data class ResolverPersistedResolved(
    val items: Map<String, ResolvedEpisodeCacheEntry> = emptyMap(),
)
