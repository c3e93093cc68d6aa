package com.zenvaria.tv.data.repository

/**
 * CacheKeyFilter is [StreamCacheKeys] under another name: StreamCacheClearer asks it
 * isProfileCacheKey of the same "profile_<id>_stream_result_cache_v<n>" preference names that
 * PreferencesCleanupCoroutine asks StreamCacheKeys of.
 */
typealias CacheKeyFilter = StreamCacheKeys
