/*
 * Produces a catalog snapshot while holding the repository's config mutex. It reads the current
 * playlist config and applies it with the current settings. When the cache is stale or the source
 * differs, it returns an item-less snapshot. Otherwise it loads channels from a fetched payload if
 * none are present, then returns them cut to the window limit. Holding the mutex for the whole
 * call keeps the config, channel list and index reads consistent with each other.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CatalogSnapshot
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock

/**
 * Builds a [CatalogSnapshot] from the loaded channels, limited to
 * [channelWindowLimit] entries when a limit is set.
 */
private class ChannelWindowLoader(
    private val repository: IptvRepository,
    private val channelWindowLimit: Int?
) {
    suspend fun load(): CatalogSnapshot? {
        repository.configMutex.withLock {
            val config = repository.playlistFlow.first()
            repository.applyConfig(repository.getSettingsStore().current(), config)
            if (!repository.isCacheFresh() || !repository.isSameSource(config)) {
                val groups = repository.groupsFlow.first()
                val categories = repository.categoriesFlow.first()
                // A stale cache or changed source yields the current groups and categories but no
                // items, and nothing is fetched in this branch.
                return@load CatalogSnapshot(
                    items = emptyList(),
                    itemsByKey = emptyMap(),
                    itemsByNormalizedKey = emptyMap(),
                    groups = groups,
                    categories = categories,
                    updatedAt = Instant.now()
                )
            }

            // No channels loaded yet: fetch the channel payload for this config first.
            if (repository.channels.isEmpty()) {
                // A limit of zero or below is raised to one, so 0 fetches a single channel, while
                // null passes no limit.
                val normalizedLimit = channelWindowLimit?.coerceAtLeast(1)
                val payload = repository.fetchChannelPayload(config, normalizedLimit)
                    ?: return@load null
                repository.replaceChannels(payload.channels)
                repository.setSourceUrl("")
                repository.setChannelIndex(
                    repository.buildChannelIndex(payload.channels),
                )
                repository.setLoadedAt(payload.loadedAtEpochMs)
            }

            val groups = repository.groupsFlow.first()
            val categories = repository.categoriesFlow.first()
            val windowed = if (channelWindowLimit == null) {
                repository.channels
            } else {
                repository.channels
                    .take(channelWindowLimit.coerceAtLeast(1))
            }
            // When the window covers every channel, the stored full index is reused, or built once
            // and stored if empty. A smaller window gets a fresh index that is not stored, so the
            // shared index keeps covering all channels.
            val channelIndex = if (windowed.size == repository.channels.size) {
                repository.channelIndex.ifEmpty {
                    repository.buildChannelIndex(repository.channels)
                        .also(repository::setChannelIndex)
                }
            } else {
                repository.buildChannelIndex(windowed)
            }
            val normalizedIndex = repository.indexByKey(windowed)
            return@load CatalogSnapshot(
                items = windowed,
                itemsByKey = channelIndex,
                itemsByNormalizedKey = normalizedIndex,
                groups = groups,
                categories = categories,
                catchupSupportedChanged = null,
                updatedAt = Instant.ofEpochMilli(
                    if (repository.loadedAtMs > 0) repository.loadedAtMs else System.currentTimeMillis(),
                )
            )
        }
    }
}
