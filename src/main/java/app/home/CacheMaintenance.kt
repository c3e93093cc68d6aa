/*
 * Keeps a shared media3 SimpleCache of intro media trimmed. Each recorded access stamps the
 * entry's metadata with the current time, and at most once every six hours a sweep removes entries
 * whose stamp is missing or at least seven days old. recordIntroAccess runs cleanupIfDue before
 * stamping, so introCache must be assigned first; until then both do nothing. A generic chunkedMap
 * helper feeds a list to a suspending function slice by slice until a result limit is reached.
 */
package app.home

import androidx.media3.datasource.cache.ContentMetadataMutations
import androidx.media3.datasource.cache.SimpleCache
import com.zenvaria.tv.data.repository.RepositoryUtils
import java.nio.ByteBuffer

object CacheMaintenance {
    /**
     * Volatile so an assignment made on one thread is seen by callers on others; null turns off
     * both sweeping and stamping.
     */
    @Volatile
    var introCache: SimpleCache? = null

    /**
     * Epoch millis of the last sweep; starting at 0 means the first call with a real clock time
     * always sweeps.
     */
    @Volatile
    var lastCleanup: Long = 0L

    fun cleanupIfDue(now: Long) {
        // With no intro cache set, there is nothing to clean or record.
        val cache = introCache ?: return
        // Six hours is 21,600,000 ms; this unlocked check skips the lock on the common path.
        if (now - lastCleanup < 6L * 60 * 60 * 1000) return
        synchronized(this) {
            // Checked again under the lock so two threads that both passed the first check do not
            // both sweep.
            if (now - lastCleanup < 6L * 60 * 60 * 1000) return
            evictStale(cache, now)
            lastCleanup = now
        }
    }

    // Runs fn over consecutive slices until limit results are collected or the list runs out.
    suspend fun <T, R> chunkedMap(list: ArrayList<T>, limit: Int, fn: suspend (List<T>) -> Iterable<R>): List<R> {
        if (list.isEmpty() || limit <= 0) return emptyList()
        val result = ArrayList<R>(limit.coerceAtMost(list.size))
        var idx = 0
        while (result.size < limit && idx < list.size) {
            // Each slice asks only for what is still missing: with limit 5 and 10 items, the first
            // slice is 0..5; if fn returns 2 results, the next slice is 5..8.
            val end = minOf(list.size, idx + (limit - result.size))
            val slice = list.subList(idx, end).toList()
            result.addAll(fn(slice))
            idx = end
        }
        // fn may return more results than its slice had items, so the list is cut to limit.
        return result.take(limit)
    }

    @JvmStatic
    fun recordIntroAccess(url: String) {
        val now = System.currentTimeMillis()
        cleanupIfDue(now)
        val cache = introCache
        if (cache != null && RepositoryUtils.isNonHlsHttpUrl(url, false)) {
            // Failures while building the key or writing metadata are swallowed and the access is
            // simply not recorded.
            runCatching {
                val key = RepositoryUtils.buildIntroKey(url)
                val mutations = ContentMetadataMutations()
                mutations.set("custom_primehub_home_intro_access", now)
                mutations.set("custom_primehub_home_intro_validated", now)
                cache.applyContentMetadataMutations(key, mutations)
            }
        }
    }

    // Removes entries whose last recorded access is missing or older than seven days.
    fun evictStale(cache: SimpleCache, now: Long) {
        val keys = synchronized(cache) {
            // The key set is copied under the cache's monitor so removals below do not change the
            // collection being iterated.
            HashSet(cache.keys)
        }
        keys.toList().forEach { key: String ->
            runCatching {
                // Missing or unreadable metadata yields 0, which counts as stale, so entries never
                // stamped are removed; seven days is 604,800,000 ms.
                val bytes = cache.getContentMetadata(key).get("custom_primehub_home_intro_access", null as ByteArray?)
                if (bytes != null) ByteBuffer.wrap(bytes).getLong() else 0L
            }.getOrDefault(0L)
                .takeIf { it <= 0L || now - it >= 7L * 24 * 60 * 60 * 1000 }
                ?.let { runCatching { cache.removeResource(key) } }
        }
    }
}
