/*
 * Pairs cached Xtream series items with their loadedAtMs timestamp.
 */
package com.zenvaria.tv.data.repository

data class XtreamSeriesMemoryEntry(
    val items: List<XtreamSeriesItem>,
    val loadedAtMs: Long,
)
