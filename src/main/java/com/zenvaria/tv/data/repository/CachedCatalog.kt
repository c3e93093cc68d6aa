package com.zenvaria.tv.data.repository

/**
 * Items stored in a disk cache together with the time they were saved.
 */
internal data class CachedCatalog<T>(val savedAtMs: Long, val items: List<T>) {

    /**
     * The text still carries the XtreamDiskCache label, so logs show that name.
     */
    override fun toString(): String = "XtreamDiskCache(savedAtMs=" + savedAtMs + ", items=" + items + ")"
}
