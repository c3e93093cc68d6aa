/*
 * Reads a provider's disk cache under the key resolved from its credentials and, when it has
 * items, stores them with their save time in the memory cache under the caller's key.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Channel

/** Loads one provider's disk cache into the memory cache. */
object ProviderCacheFetch {
    suspend operator fun invoke(
        keep: IptvRepository,
        creds: ProviderCredentials,
        providerKey: String,
    ): List<Channel> {
        val cached = keep.readDiskCache(keep.resolveProviderKey(creds), keep.diskCache)
        if (cached != null && cached.items.isNotEmpty()) {
            keep.memoryCache[providerKey] = XtreamVodMemoryEntry(cached.savedAtMs, cached.items)
            return cached.items
        }
        return emptyList()
    }
}
