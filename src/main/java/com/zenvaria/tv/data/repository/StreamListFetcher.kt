/*
 * Returns the VOD stream list for a set of credentials. It checks a memory cache first, then a
 * disk cache, and only then the provider. Calls that share a cache key are serialized by a per-key
 * mutex. A non-empty fetch refreshes both caches and the VOD catalog, and it launches background
 * channel caching. Fast calls use the fast client and skip the network during a back-off window.
 */
package com.zenvaria.tv.data.repository

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Fetch VOD stream list with memory/disk caching.
 * Returns cached data if available, otherwise fetches from provider.
 */
internal suspend fun fetchVodStreams(
    creds: XtreamCredentials,
    fast: Boolean,
    repository: IptvRepository
): List<XtreamVodStream> {
    val cacheKey = repository.cacheKeyFor(creds)
    // getOrPut gives each cache key one Mutex. Concurrent calls for the same credentials wait
    // here, and the finally block unlocks on every return.
    val keyLock = repository.vodLocks.getOrPut(cacheKey) { Mutex() }
    keyLock.lock()
    try {
        val now = System.currentTimeMillis()
        repository.vodMemoryCache[cacheKey]?.let { memory ->
            if (memory.items.isNotEmpty() && now - memory.updatedAt < repository.vodCacheTtlMs) {
                return memory.items
            }
        }
        val file = repository.vodCacheFile(creds)
        val cached = repository.readVodCache(file, repository.gson)
        // A fresh disk copy is promoted into memory so the next call is served there.
        if (cached != null && cached.items.isNotEmpty() && (now - cached.updatedAt) < repository.vodCacheTtlMs) {
            repository.vodMemoryCache[cacheKey] = XtreamVodMemoryEntry(cached.updatedAt, cached.items)
            return cached.items
        }
        if (fast) {
            // vodRetryAfter holds a deadline. Fast calls before it return an empty list without a
            // request, while non-fast calls ignore it.
            val lastAttemptAt = repository.vodRetryAfter[cacheKey] ?: 0L
            if (lastAttemptAt > now) {
                return emptyList()
            }
        }
        val actionUrl = "${creds.baseUrl}/player_api.php?username=${repository.encode(creds.username)}&password=${repository.encode(creds.password)}&action=get_vod_streams"
        val type = TypeToken.getParameterized(List::class.java, XtreamVodStream::class.java).type
        val client = if (fast) repository.fastHttpClient() else repository.httpClient()
        @Suppress("UNCHECKED_CAST")
        var items = repository.fetchJson(actionUrl, type, client) as List<XtreamVodStream>? ?: emptyList()
        if (items.isNotEmpty()) {
            repository.vodRetryAfter.remove(cacheKey)
            val updatedAt = System.currentTimeMillis()
            repository.vodMemoryCache[cacheKey] = XtreamVodMemoryEntry(updatedAt, items)
            // A failed disk write is ignored, since the memory cache already holds the items.
            runCatching { repository.writeVodCache(file, updatedAt, items) }
            val channels = items.mapNotNull { stream ->
                repository.toVodChannel(stream)
            }
            if (channels.isNotEmpty()) {
                repository.putVodCatalog(cacheKey, repository.buildVodCatalog(updatedAt, channels))
                // Channel caching is launched in ioScope and not awaited, so it can run after the
                // lock is released.
                repository.ioScope.launch {
                    repository.cacheVodChannels(creds, updatedAt, channels)
                }
            }
        } else {
            // After an empty fetch, an expired non-empty disk copy is returned and put back in
            // memory with its old updatedAt. It therefore stays expired, and the next call fetches
            // again.
            if (cached != null && cached.items.isNotEmpty()) {
                repository.vodMemoryCache[cacheKey] = XtreamVodMemoryEntry(cached.updatedAt, cached.items)
                items = cached.items
            } else if (fast) {
                // Fast lookups back off for two minutes after an empty answer.
                repository.vodRetryAfter[cacheKey] = System.currentTimeMillis() + 120000L
            }
        }
        return items
    } finally {
        keyLock.unlock()
    }
}
