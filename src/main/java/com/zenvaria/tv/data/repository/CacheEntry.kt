/*
 * Pairs a cached value with its timestamp; withData replaces the value but keeps the original
 * timestamp, so the entry's age is not reset.
 */
package com.zenvaria.tv.data.repository

import java.io.Serializable

// Cache entry with timestamp
data class CacheEntry(
    val data: Any?,
    val timestamp: Long
) {
    fun withData(data: Serializable): CacheEntry {
        return CacheEntry(
            data = data,
            timestamp = timestamp
        )
    }
}
