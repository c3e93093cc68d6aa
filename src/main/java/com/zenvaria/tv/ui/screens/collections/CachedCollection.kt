/*
 * Pairs a save time in milliseconds with an optional list of cached items.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem

private data class CachedCollection(
    val savedAtMs: Long = 0L,
    val items: List<MediaItem>? = null
)
