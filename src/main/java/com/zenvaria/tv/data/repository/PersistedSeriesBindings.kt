/*
 * Holds lists of series binding refs keyed by string, empty by default.
 */
package com.zenvaria.tv.data.repository

data class ResolverPersistedSeriesBindings(
    val items: Map<String, List<ResolverSeriesBindingRef>> = emptyMap()
)
