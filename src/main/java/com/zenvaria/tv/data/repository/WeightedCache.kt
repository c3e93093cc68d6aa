/*
 * Keeps an access-ordered map bounded both by entry count and by summed weight, and drops expired
 * entries at the start of every get and put. The public methods that change or read the map are
 * synchronized on the instance.
 */
package com.zenvaria.tv.data.repository

import java.util.LinkedHashMap

// ============================================================
// WeightedCache
// ============================================================

/**
 * LRU cache bounded by entry count and total weight; entries whose expiry
 * time has passed are dropped.
 */
internal class WeightedCache<K : Any, V : Any>(
    private val maxEntries: Int,
    private val maxWeight: Int = maxEntries,
    private val expiresAt: (V) -> Long = { Long.MAX_VALUE },
    private val weightOf: (V) -> Int = { 1 },
    private val now: () -> Long = CurrentTimeMillisReference
) {
    // Access order is enabled, so each get moves its key to the end and iteration starts from the
    // least recently used entry, which put evicts first.
    private val values = LinkedHashMap<K, V>(16, 0.75f, true)
    private var weight = 0L

    init {
        require(maxEntries > 0 && maxWeight > 0)
    }

    @Synchronized
    operator fun get(key: K): V? {
        evictExpired()
        return values[key]
    }

    @Synchronized
    fun put(key: K, value: V) {
        evictExpired()
        // Weights are always counted as at least 1, both when added and when removed, so the
        // running total stays consistent.
        values.remove(key)?.let { weight -= weightOf(it).coerceAtLeast(1) }
        val valueWeight = weightOf(value).coerceAtLeast(1)
        // A value heavier than maxWeight, or already expired, is not stored, and any previous
        // value for the key is still removed.
        if (valueWeight > maxWeight || expiresAt(value) <= now()) return
        values[key] = value
        weight += valueWeight
        val iterator = values.entries.iterator()
        // Example: with maxWeight 10 holding weights 4 and 4, adding 5 gives 13, so the oldest 4
        // is evicted, leaving 9.
        while ((values.size > maxEntries || weight > maxWeight) && iterator.hasNext()) {
            val entry = iterator.next()
            weight -= weightOf(entry.value).coerceAtLeast(1)
            iterator.remove()
        }
    }

    @Synchronized
    fun clear() {
        values.clear()
        weight = 0L
    }

    private fun evictExpired() {
        val currentTime = now()
        val iterator = values.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (expiresAt(entry.value) <= currentTime) {
                weight -= weightOf(entry.value).coerceAtLeast(1)
                iterator.remove()
            }
        }
    }

    @Synchronized
    fun remove(key: K): V? = values.remove(key)?.also { weight -= weightOf(it).coerceAtLeast(1) }
}
