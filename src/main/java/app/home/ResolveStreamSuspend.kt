/*
 * Fetches a remote item and applies the result to the cache under the category key. For a loaded
 * result it stores the snapshot and returns its primary network logo; otherwise it returns null.
 * Calls to a() and c() on analytics3 bracket the work, with c() in finally. Any exception yields
 * null.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem
import kotlin.coroutines.coroutineContext

suspend fun ResolveStreamSuspend(
    repository: HomeViewModel,
    sourceItem: MediaItem,
    categoryKey: String,
    itemKey: String,
): String? {
    val mutex: fh.i_2 = repository.analytics3
    val source = sourceItem
    val episodeKey = categoryKey
    val streamKey = itemKey
    return try {
        mutex.a()
        try {
            val result = repository.prefetchRemoteItem(source)
            repository.applyCacheUpdate(episodeKey, result)
            val loaded = result as? LoadedState
            if (loaded != null) {
                val snapshot = loaded.snapshot
                wg.b0_2.k(coroutineContext)
                // Returns null if the profile id or the item's cache key no longer match the keys
                // passed in, so no snapshot is stored under them.
                if (repository.settingsRepository.getProfileId() != streamKey || repository.buildCacheKey(source) != episodeKey) {
                    return null
                }

                repository.clock2.store(episodeKey, snapshot)
                snapshot.primaryNetworkLogo
            } else {
                null
            }
        } finally {
            mutex.c()
        }
    } catch (e: Exception) {
        null
    }
}
