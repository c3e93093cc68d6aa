/*
 * Finds a provider's persisted catalog, checking pending in-memory writes before disk.
 */
package com.zenvaria.tv.data.repository

internal fun ProviderCache.lookupProviderCatalog(
    providerKey: String,
    repository: IptvRepository,
): ProviderPersistedCatalog? {
    // Text from the first '|' onward is ignored.
    val cacheKey = providerKey.substringBefore('|')
    // In-memory entries take precedence over the disk store.
    pendingCatalogWrites[cacheKey]?.let { return it }
    // Any disk read failure yields null.
    return runCatching {
        diskStore.read(cacheKey) { repository.gson }
    }.getOrNull()
}
