/*
 * Walks names in order. primary maps each name to a key, and a null key skips the name. A key
 * stamped within cacheHolder.ttlMs is skipped. Any other key is re-stamped with cacheHolder.clock
 * and sent to cacheSink, then to sink unless cacheSink returned Outcome.FAILED.
 */
package app.epg

suspend fun throttledRefresh(
    names: List<String>,
    primary: suspend (String) -> String?,
    cacheSink: suspend (String) -> Any?,
    sink: suspend (String) -> Any?,
    cacheHolder: CacheHolder,
) {
    for (name in names) {
        val selectionId = primary(name)
        if (selectionId != null) {
            val now = cacheHolder.clock()
            val seenAt = cacheHolder.entries.get(selectionId)
            // Keys handled less than ttlMs ago are skipped
            val withinTtl = seenAt != null && now - seenAt in 0L until cacheHolder.ttlMs.toLong()
            if (!withinTtl) {
                // The stamp is written before cacheSink runs, so a throwing or failing cacheSink
                // still blocks the key for the TTL.
                cacheHolder.entries.put(selectionId, now)
                val cachedOutcome = cacheSink(name)
                if (cachedOutcome != Outcome.FAILED)
                    sink(name)
            }
        }
    }
}
