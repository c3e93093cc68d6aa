package com.zenvaria.tv.data.repository

/**
 * One entry read back from JsonDiskCache: the stored [value], the time it was saved
 * ([savedAtMs], epoch ms) and whether it was still within the reader's maximum age ([isFresh]).
 * JsonDiskCache.read builds it positionally (value, savedAtMs, fresh); ContinueWatchingRowCache
 * reads value and isFresh.
 */
data class CachedResult<T>(
    val value: T,
    val savedAtMs: Long,
    val isFresh: Boolean,
)
