package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem

/**
 * Results from combined search
 */
data class CombinedSearchResult(
    val mediaItems: List<MediaItem>,
    val peopleRows: List<PersonMediaSearchResult>,
)
