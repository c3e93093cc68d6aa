/*
 * Emits one RowItem per string into a TV lazy row, passing each item the whole list and the row's
 * shared settings.
 */
package app.details

import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.foundation.lazy.list.items

class RowItems(
private val items: List<String>,
private val itemContent: Function1<String, Any>,
private val metadata: Map<String, Any>,
private val selectable: Boolean,
private val listener: ContentType,
    private val rowIndex: Int,
    private val hasHeader: Boolean
) : Function1<TvLazyListScope, Unit> {
    override fun invoke(lazyRow: TvLazyListScope) {
        // Each string is its own key, so items must hold no duplicates, because Compose lazy lists
        // reject duplicate keys.
        lazyRow.items(
            items = items,
            key = { item -> item },
        ) { item ->
            RowItem(item, items, itemContent, metadata, selectable, listener, rowIndex, hasHeader)
        }
    }
}
