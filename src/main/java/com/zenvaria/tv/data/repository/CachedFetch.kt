/*
 * Reads one disk cache entry of a given kind, key and type within a time-to-live, for use as a
 * coroutine block. Any failure except cancellation becomes null, as if nothing were cached.
 */
package com.zenvaria.tv.data.repository

import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class CachedFetch(
    private val repository: MediaDetailsRepository,
    private val kind: CacheKind,
    private val key: String,
    private val type: Type,
    private val ttlMs: Long,
    private val validate: (Any?) -> Boolean,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
        try {
            repository.diskCache.read(kind, key, type, ttlMs, validate)
        } catch (e: Exception) {
            // Rethrown so that cancelling the caller's coroutine still stops it.
            if (e is CancellationException) throw e
            null
        }
}
