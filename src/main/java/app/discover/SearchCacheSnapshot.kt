/*
 * Stores one search outcome: combined, movie, TV and person results, logo URLs by key, save time
 * in ms and a network-failure flag.
 */
package app.discover

import com.zenvaria.tv.data.model.MediaItem

data class SearchCacheSnapshot(
    val results: List<com.zenvaria.tv.data.model.MediaItem>,
    val movieResults: ArrayList<MediaItem>,
    val tvResults: ArrayList<MediaItem>,
    val personResults: List<com.zenvaria.tv.data.repository.PersonMediaSearchResult>,
    val cardLogoUrls: Map<String, String>,
    val savedAtMs: Long,
    val networkFailed: Boolean
)
