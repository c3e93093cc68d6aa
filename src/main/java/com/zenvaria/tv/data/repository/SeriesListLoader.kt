package com.zenvaria.tv.data.repository

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.net.URLEncoder

internal suspend fun IptvRepository.loadSeriesList(
    creds: XtreamCredentials,
    fast: Boolean
): List<XtreamSeriesItem> {
    val key = cacheKeyFor(creds)
    // One mutex per credentials key, so concurrent callers for the same account wait for a single
    // load instead of fetching twice.
    return seriesLocks.getOrPut(key) { Mutex() }.withLock {
        // 1. Live process-memory hit.
        val now = System.currentTimeMillis()
        seriesMemory[key]?.let { entry ->
            if (entry.items.isNotEmpty() && now - entry.savedAtMs < cacheTtlMs()) {
                return entry.items
            }
        }
        val file = cacheFileFor(creds)
        // 2. Warm on-disk hit.
        val cached = readCachedCatalog(file, diskCacheMaxAgeMs())
        if (cached != null && cached.items.isNotEmpty() && now - cached.savedAtMs < cacheTtlMs()) {
            seriesMemory[key] = CachedEntry(cached.savedAtMs, cached.items)
            return cached.items
        }
        // 3. Cold — fetch from the server.
        val user = URLEncoder.encode(creds.username, "UTF-8")
        val pass = URLEncoder.encode(creds.password, "UTF-8")
        val url = "${creds.baseUrl}/player_api.php?username=$user&password=$pass&action=get_series"
        val type = TypeToken.getParameterized(List::class.java, XtreamSeriesItem::class.java).type
        val client = if (fast) fastHttpClientFactory() else httpClientFactory()
        val fetched = fetchXtreamSeries(url, type, client)
        // A null fetch is treated the same as an empty one.
        val list = fetched ?: emptyList<XtreamSeriesItem>()
        if (list.isNotEmpty()) {
            val loadedAt = System.currentTimeMillis()
            seriesMemory[key] = CachedEntry(loadedAt, list)
            // A failed disk write is ignored; the memory cache still holds the list.
            runCatching {
                writeCachedCatalog(file, loadedAt, list)
            }
        } else if (cached != null && cached.items.isNotEmpty()) {
            // The live fetch came back empty. Rather than serve nothing, fall back to
            // the on-disk catalog read above, even one past its TTL.
            seriesMemory[key] = CachedEntry(cached.savedAtMs, cached.items)
            return cached.items
        }
        // Empty when neither the fetch nor the disk gave items; an empty list is never cached.
        list
    }
}
