/*
 * Implements a single function whose behaviour depends on mode. Mode 0 casts the argument to
 * MediaItem, throws if its id or type differs from number and parent, and otherwise returns a
 * copy. Mode 1 reports whether a CatalogItem has this number and parent. Any other mode reports
 * the same for a MediaItem.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType

// ============================================================
// ItemMatcher
// ============================================================

internal class ItemMatcher(
    private val number: Int,
    private val parent: MediaType,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val item = p1 as MediaItem
                if (item.id != number || item.mediaType != parent) {
                    throw IllegalStateException("Outro t\u00edtulo no arquivo")
                }
                item.copy()
            }
            1 -> {
                val existing = p1 as CatalogItem
                (existing.number == number) && (existing.parent == parent)
            }
            else -> {
                val item = p1 as MediaItem
                (item.id == number) && (item.mediaType == parent)
            }
        }
    }
}
