/*
 * Supplies the items block of a lazy list showing one collection row: each media item becomes a
 * CollectionRowItem that gets its own index plus the same settings, callbacks and focus state
 * passed in at construction. Because the class is a function on LazyListScope, the list calls
 * invoke whenever it builds its contents.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.model.MediaItem

internal class CollectionListContent(
    val items: List<MediaItem>,
    val keys: List<String>,
    val focusedIndex: Int,
    val activityState: ActivityState,
    val progressById: Map<*, *>,
    val showProgress: Boolean,
    val cardWidth: Float,
    val watchedById: Map<*, *>,
    val isWatchlist: Boolean,
    val collectionId: String,
    val onItemFocused: (MediaItem) -> Unit,
    val focusedKey: String,
    val focusDelayMillis: Long,
    val cardHeight: Float,
    val showTitles: Boolean,
    val enableAnimations: Boolean,
    val onItemClick: (MediaItem) -> Unit,
    val focusRestored: MutableState<Boolean>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Each item's key is read from keys at the same index, so keys needs at least as many
        // entries as items, and they must be unique because the lazy list uses them to keep item
        // state and focus across recompositions.
        scope.itemsIndexed(items, key = { index, _ -> keys[index] }) { index, item ->
            CollectionRowItem(
                index,
                item,
                focusedIndex,
                activityState,
                progressById,
                showProgress,
                cardWidth,
                watchedById,
                isWatchlist,
                collectionId,
                onItemFocused,
                focusedKey,
                focusDelayMillis,
                cardHeight,
                showTitles,
                enableAnimations,
                onItemClick,
                focusRestored,
            )
        }
    }
}
