/*
 * Builds the item content for horizontal rows of media cards, one builder for the TV lazy list and
 * one for the standard lazy list. Each keys items by media id and hands the index, focus data and
 * click callback to the card.
 */
package app.details

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.foundation.lazy.list.itemsIndexed
import com.zenvaria.tv.data.model.MediaItem

internal fun tvRowContent(
    items: List<MediaItem>,
    enabled: Boolean,
    focusState: DetailsFocusState,
    focusedIndex: Int,
    compact: Boolean,
    onItemClick: (MediaItem) -> Unit,
): TvLazyListScope.() -> Unit = {
    itemsIndexed(items, key = { _, item -> item.id }) { index, item ->
        TvRowItemCard(index, item, enabled, focusState, focusedIndex, compact, onItemClick)
    }
}

/**
 * Items are keyed by id, so two entries with the same id break the lazy list, which requires
 * unique keys.
 */
internal fun rowContent(
    items: List<MediaItem>,
    enabled: Boolean,
    compact: Boolean,
    focusedIndex: Int,
    focusRequester: g1.m_2,
    onItemClick: (MediaItem) -> Unit,
): LazyListScope.() -> Unit = {
    itemsIndexed(items, key = { _, item -> item.id }) { index, item ->
        RowItemCard(index, item, enabled, compact, focusedIndex, focusRequester, onItemClick)
    }
}
