/*
 * Pairs a cache key with the media items parsed for it.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem2

data class CatalogParseMemo(
    val cacheKey: String,
    val result: List<MediaItem2>
)
