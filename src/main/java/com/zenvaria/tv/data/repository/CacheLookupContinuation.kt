/*
 * Reads the entry stored under cacheKey from the repository's cache.
 */
package com.zenvaria.tv.data.repository

internal suspend fun MediaDetailsRepository.lookupCache(cacheKey: String) =
            cache.get(cacheKey)
