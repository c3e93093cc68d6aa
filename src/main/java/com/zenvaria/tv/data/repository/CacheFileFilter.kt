/*
 * Picks cache files by name pattern: kind 0 matches epg_*.xml, kinds 1 and 2 match
 * *_iptv_cache.json, and any other kind matches *_iptv_channels_cache.json.
 */
package com.zenvaria.tv.data.repository

import java.io.File
import java.io.FilenameFilter

class CacheFileFilter(private val filterKind: Int) : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean = when (filterKind) {
        0 -> name.startsWith("epg_") && name.endsWith(".xml")
        1 -> name.endsWith("_iptv_cache.json")
        2 -> name.endsWith("_iptv_cache.json")
        else -> name.endsWith("_iptv_channels_cache.json")
    }
}
