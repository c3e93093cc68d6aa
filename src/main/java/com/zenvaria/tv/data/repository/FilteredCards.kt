package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem

/** Cards split into those kept and those hidden. */
internal class FilteredCards(
    val kept: List<MediaItem>,
    val hidden: List<MediaItem>
)
