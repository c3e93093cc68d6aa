/*
 * Pairs a list of XtreamVodStream items with their loadedAtMs value.
 */
package com.zenvaria.tv.data.repository

data class XtreamVodMemoryEntry(
    val items: List<XtreamVodStream>,
    val loadedAtMs: Long,
)
