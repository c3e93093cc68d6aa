/*
 * Holds one cached home catalog row: its items, save and expiry times in milliseconds, source hash
 * and continuation fields.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem

data class HomeCatalogRowCacheEntry(
    val version: Int,
    val catalogId: String,
    val title: String,
    val items: List<MediaItem>,
    val savedAtMs: Long,
    val expiresAtMs: Long,
    val sourceHash: String,
    val hasMore: Boolean,
    val sourceOffset: Int,
    val pageBackend: String?,
    val rankedCursor: String?,
    val audience: String?
)
