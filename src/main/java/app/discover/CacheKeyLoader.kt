package app.discover

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withPermit

/**
 * Looks up the cached value of [item] while holding a load permit and pairs it with its
 * cache key; null when the value is missing, blank or its lookup fails.
 */
internal class CacheKeyLoader(
    private val item: MediaItem,
    private val vm: CatalogViewModel,
) : suspend CoroutineScope.() -> Pair<String, String>? {
    override suspend operator fun invoke(scope: CoroutineScope): Pair<String, String>? {
        // Lookups beyond the permits of loadThrottle wait; returning from inside still releases
        // the permit.
        vm.loadThrottle.withPermit {
            val type = item.type
            val id = item.id
            // If type prints as movie and id is 42, the key is movie_42.
            val cacheKey = "${type}_$id"

            val cachedValue = try {
                vm.mediaRepository.loadCachedValue(type, id)
            } catch (_: Throwable) {
                null
            }

            // Blank values are treated like missing ones, so callers never receive an empty entry.
            if (cachedValue == null || cachedValue.isBlank()) {
                return null
            }

            return Pair(cacheKey, cachedValue)
        }
    }
}
