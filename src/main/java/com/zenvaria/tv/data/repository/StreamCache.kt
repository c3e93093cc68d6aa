/*
 * Caches stream results in memory by key, tied to a generation so that reads and writes under an
 * outdated generation are ignored. clear, getIfCurrent and put hold the lock on entries, and put
 * runs putAndTrim inside that lock. An entry is fresh while its age is within a per-result TTL.
 * lookup sorts a cached result into MISS, FINAL or PRIMARY_THEN_COMPLETE.
 */
package com.zenvaria.tv.data.repository

internal class StreamCache(
    private val baseTtlMs: (StreamResult) -> Long,
    private val currentGeneration: () -> Long,
    private val maxAgeMs: Long,
    private val staleGraceMs: Long,
    private val maxEntries: () -> Int,
    private val nowMs: () -> Long = { System.currentTimeMillis() },
) {
    private val entries = LinkedHashMap<String, CachedStreamResult>()

    fun clear() {
        synchronized(entries) { entries.clear() }
    }

    fun getIfCurrent(generation: Long, cacheKey: String): CachedStreamResult? = synchronized(entries) {
        if (generation != currentGeneration()) return null
        entries[cacheKey]
    }

    fun isFresh(cached: CachedStreamResult, graceMs: Long): Boolean {
        val age = nowMs() - cached.createdAtMs
        // Partial results get no grace. With a TTL of 60000 and a grace of 10000, a complete
        // result aged 65000 is still fresh, but a partial one is not.
        val ttl = baseTtlMs(cached.result) + if (cached.partial) 0L else graceMs
        return age <= ttl
    }

    fun store(cacheKey: String, cached: CachedStreamResult, generation: Long) {
        // A result still waiting on addons is not stored. Stored results get checkedAtMs stamped
        // with the current time.
        if (cached.pendingAddonIds.isNotEmpty()) return
        put(cacheKey, cached.copy(checkedAtMs = nowMs()), generation)
    }

    fun put(cacheKey: String, cached: CachedStreamResult, generation: Long): Boolean = synchronized(entries) {
        if (generation != currentGeneration()) return false
        val existing = entries[cacheKey]
        // A partial result never replaces a fresh complete one. The call still returns true when
        // it skips the write.
        if (!cached.partial || existing == null || existing.partial || !isFresh(existing, 0L)) {
            putAndTrim(cacheKey, cached)
        }
        true
    }

    fun putAndTrim(key: String, value: CachedStreamResult) {
        entries[key] = value
        val timestamps = entries.mapValues { it.value.createdAtMs }
        val now = nowMs()
        val holdCap = maxEntries().coerceAtLeast(0)
        val remove = LinkedHashSet<String>()
        timestamps.forEach { (entryKey, createdAtMs) ->
            if (now - createdAtMs > maxAgeMs) remove += entryKey
        }
        // Entries are removed in three passes. For example, with 10 entries, 2 older than maxAgeMs
        // and a cap of 6, overflow is 2. Stale entries go next, then the oldest by createdAtMs
        // until the count fits the cap.
        var overflow = timestamps.size - remove.size - holdCap
        if (overflow > 0) {
            val stale =
                entries.filterValues { !isFresh(it, staleGraceMs) }
                    .keys
                    .filterTo(HashSet()) { it in timestamps }
            remove += stale
            overflow = timestamps.size - remove.size - holdCap
        }
        if (overflow > 0) {
            timestamps.entries
                .sortedBy { it.value }
                .filterNot { it.key in remove }
                .take(overflow)
                .forEach { remove += it.key }
        }
        remove.forEach(entries::remove)
    }

    fun lookup(cached: CachedStreamResult): GenerationLookupState =
        when {
            !isFresh(cached, 0L) -> GenerationLookupState.MISS
            !cached.partial -> GenerationLookupState.FINAL
            // A partial result with nothing pending that was checked within the last 20 seconds
            // counts as final.
            cached.pendingAddonIds.isEmpty() && nowMs() - cached.checkedAtMs in 0..19_999L ->
                GenerationLookupState.FINAL
            else -> GenerationLookupState.PRIMARY_THEN_COMPLETE
        }
}
