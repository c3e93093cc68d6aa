/*
 * Pairs a list of media items with an optional next cursor string.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem

data class KidsSearchResult(
    val nextCursor: String?,
    val items: List<MediaItem>
)
