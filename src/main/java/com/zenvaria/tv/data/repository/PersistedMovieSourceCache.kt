/*
 * Holds saved source cache entries keyed by string, empty by default.
 */
package com.zenvaria.tv.data.repository

data class PersistedMovieSourceCache(val items: Map<String, SourceCache> = emptyMap())
