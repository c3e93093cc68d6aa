package com.zenvaria.tv.data.repository

/**
 * The calendar's in-memory caches (ShowRepository's shows, movies and releases maps): a map in
 * access order that drops the least recently used entry once it holds more than [maxEntries].
 * Not thread-safe: its owners guard every access with their memory lock. Written for the calendar
 * part: the class is missing from the tree.
 */
class LruMemoryCache<K, V>(private val maxEntries: Int) : LinkedHashMap<K, V>(16, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxEntries
}
