/*
 * Adjusts the per-key bookkeeping in appCache.exchange when a hero item is released, keyed by its
 * part and hero key. Errors and uncounted cache hits only clear tracking. Other releases decrement
 * the reference count, and for fresh loads also the pin count. They then bump the hit and active
 * counts, stamp the time and may start a load for the selected item.
 */
package app.home

import android.os.SystemClock
import com.zenvaria.tv.data.model.MediaItem

internal suspend fun HomeViewModel2.releaseCounter(
        part: HomePart,
        heroKey: String,
        heroItem: MediaItem,
        heroSource: String,
        fromCache: Boolean,
        heroError: Boolean,
        forceCount: Boolean
    ) {
        val registry = appCache.exchange
        val now = SystemClock.elapsedRealtime()
        // Pairing part with heroKey keeps the same hero key under different parts as separate
        // entries.
        val key = part to heroKey

        // Errors, and cached entries that are not force-counted, only drop their tracking.
        if (heroError || (!forceCount && fromCache)) {
            registry.activeCounts.remove(key)
            registry.lastTouched.remove(key)
            registry.fromCacheFlags.remove(key)
            return
        }

        // Clamped at zero, so an absent entry or a count of 0 stays 0 instead of going to -1; a
        // count of 2 becomes 1.
        registry.refCounts[key] = (registry.refCounts[key] ?: 0).minus(1).coerceAtLeast(0)
        if (!fromCache) {
            registry.pinCounts[key] = (registry.pinCounts[key] ?: 0).minus(1).coerceAtLeast(0)
            registry.cacheHits[key] = (registry.cacheHits[key] ?: 0) + 1
        }
        registry.activeCounts[key] = (registry.activeCounts[key] ?: 0) + 1
        registry.lastTouched[key] = now
        registry.fromCacheFlags[key] = fromCache

        // Fresh loads start only for the selected item.
        if (!fromCache && isSelectedItem(heroItem, heroKey, heroSource)) {
            startItemLoad(heroItem)
        }
    }
