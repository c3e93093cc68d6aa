/*
 * Holds one page of discover results and whether more pages follow.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem

data class DiscoverPageResult(
    val items: List<MediaItem>,
    val page: Int,
    val totalPages: Int,
) {
    val hasNextPage: Boolean get() = page < totalPages
}
