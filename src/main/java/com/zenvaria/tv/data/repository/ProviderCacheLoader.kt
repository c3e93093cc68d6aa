/*
 * Resolves a provider's lite catalog index through layered caches held by the repository. Each
 * non-empty result is stored in the repository's memory map under providerKey, so later calls can
 * stop at the first check. A disk snapshot that is past the TTL but still within diskMaxAgeMs is
 * kept as a fallback for when no channels come back.
 */
package com.zenvaria.tv.data.repository

// Loads the lite catalog index for a provider: memory first, then a fresh disk
// snapshot, then the network (or the legacy disk cache when offline).
private class ProviderCacheLoader(
    private val repo: IptvRepository,
    private val creds: XtreamCredentials,
    private val providerKey: String,
    private val allowNetwork: Boolean
) {
    suspend fun load(): VodLiteCatalogIndex {
        val now = System.currentTimeMillis()
        // A memory hit needs items and must be younger than cacheTtlMs; with a 10-minute TTL, an
        // index built 11 minutes ago falls through to disk.
        repo.memoryIndex()[providerKey]?.takeIf { it.items.isNotEmpty() && now - it.createdAtMs < repo.cacheTtlMs }?.let { return it }

        val cacheFile = repo.cacheFile(creds)
        // diskMaxAgeMs may accept a snapshot older than the TTL; such a snapshot is not returned
        // here but is reused at the empty-result fallback below.
        val diskSnapshot = repo.readDiskCache(cacheFile, repo.diskMaxAgeMs)
        if (diskSnapshot != null && diskSnapshot.items.isNotEmpty() && now - diskSnapshot.savedAtMs < repo.cacheTtlMs) {
            return repo.buildIndex(diskSnapshot.savedAtMs, repo, diskSnapshot.items).also { repo.putMemory(providerKey, it) }
        }

        val allChannels = if (allowNetwork) repo.fetchAllChannels(creds, tolerateErrors = true)
        else repo.readDiskCache(repo.legacyCacheFile(creds), repo.staleMaxAgeMs)?.items ?: emptyList()
        if (allChannels.isEmpty()) {
            diskSnapshot?.takeIf { it.items.isNotEmpty() }?.let { return repo.buildIndex(it.savedAtMs, repo, it.items).also { idx -> repo.putMemory(providerKey, idx) } }
            // The empty index is not put in memory, so the next call tries disk and network again.
            return VodLiteCatalogIndex(now, emptyList(), emptyMap(), emptyMap(), emptyMap())
        }

        // Channels for which toLiteEntry returns null are dropped from the index.
        val lite = allChannels.mapNotNull(repo::toLiteEntry)
        val snapshotTime = System.currentTimeMillis()
        // The index is returned even if the disk write fails, because runCatching swallows that
        // error; an empty lite list is not written. After a shutdown the providerKey entry is also
        // removed from pendingLoads.
        return repo.buildIndex(snapshotTime, repo, lite).also { repo.putMemory(providerKey, it) }.also {
            if (lite.isNotEmpty()) runCatching { repo.writeDiskCache(cacheFile, snapshotTime, lite) }
        }.also { if (repo.isShutdown) repo.pendingLoads.remove(providerKey) }
    }
}
