/*
 * Returns the watchlist from the repository's in-memory cache when that cache is populated, or
 * else fetches it and maps it to MediaItems. The new items then replace the cached items, key set
 * and published value under the repository mutex, and onItemsUpdated runs.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.sync.withLock

suspend fun loadOrFetchWatchlist(repository: WatchlistRepository): List<MediaItem> {
    repository.ensureLoaded()

    // Serve a snapshot of the in-memory items when they are already populated.
    if (repository.cachedItems.isNotEmpty()) {
        // toList returns a fresh list, so later changes to the cache don't reach the caller.
        return repository.cachedItems.toList()
    }

    val items = repository.fetchWatchlist().map { repository.toMediaItem(it) }
    repository.mutex.withLock {
        repository.cachedItems.clear()
        repository.cachedItems.addAll(items)
        repository.itemKeys.clear()
        for (item in items) {
            repository.itemKeys.add(WatchlistRepository.keyOf(item.mediaType, item.id))
        }
        repository._items.value = items
        repository.onItemsUpdated()
    }
    return items
}
