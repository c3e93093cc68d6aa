package com.zenvaria.tv.data.repository

/**
 * A value of one of MediaDetailsRepository's in-memory caches with the time it was stored
 * (EpisodeImdbIdResolver builds it as CacheEntry4(timestamp = now, value = id or "")).
 */
data class CacheEntry4<T>(val timestamp: Long, val value: T)
