/*
 * Holds the hero item with its logo URL and trailer key; itemTitle runs the item through itemKey,
 * or is null when there is no item.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem
import home.itemKey

data class CollectionHeroState(
    val item: MediaItem? = null,
    val logoUrl: String? = null,
    val trailerKey: String? = null,
    val logoResolved: Boolean = true
){
    val itemTitle: String?
        get() = item?.let(::itemKey)
}
