/*
 * Lazily creates the shared media cache held in CacheMaintenance.introCache, using double-checked
 * locking on CacheMaintenance so that only one instance is built. It does nothing when the cache
 * directory is missing or has less than 256 MiB usable.
 */
package app.home

import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import android.content.Context
import app.core.ArtCacheManager
import java.io.File
import androidx.media3.database.StandaloneDatabaseProvider

internal class IntroCacheInitializer(private val context: Context) {
    operator fun invoke() {
        val ctx = context.applicationContext
        val cacheDir = ctx.cacheDir ?: return
        if (cacheDir.usableSpace < 256L * 1024 * 1024) return
        if (CacheMaintenance.introCache != null) return
        synchronized(CacheMaintenance) {
            if (CacheMaintenance.introCache != null) return
            // A failure leaves introCache null, so a later call retries.
            runCatching {
                val memCfg = ArtCacheManager.secondary.getMemoryConfig(ctx)
                // The LRU size limit shrinks with the memory tier: 48 MiB when severe, 64 MiB on
                // the low tier, otherwise 96 MiB.
                val budget = when {
                    memCfg.isSevere() -> 48L * 1024 * 1024
                    memCfg.isLowTier() -> 64L * 1024 * 1024
                    else -> 96L * 1024 * 1024
                }
                val dir = File(cacheDir, "home_collection_intro_cache_v1").apply { mkdirs() }
                val store = SimpleCache(dir, LeastRecentlyUsedCacheEvictor(budget), StandaloneDatabaseProvider(ctx))
                val now = System.currentTimeMillis()
                // Stale entries are evicted before the cache is published, and lastCleanup records
                // that time.
                CacheMaintenance.evictStale(store, now)
                CacheMaintenance.lastCleanup = now
                CacheMaintenance.introCache = store
            }
        }
    }
}
