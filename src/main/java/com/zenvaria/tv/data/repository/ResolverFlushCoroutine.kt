package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

/**
 * Flushes the owner's resolver index, ignoring any failure.
 */
class ResolverFlushCoroutine(private val owner: StreamCatalogCache) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The flush result is discarded, and the caller gets Unit either way.
        runCatching { owner.resolverIndex().flush() }
    }
}
