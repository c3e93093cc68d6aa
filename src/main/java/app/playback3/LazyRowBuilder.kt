/*
 * Supplies a lazy row's content: for each presentation item it emits one FilterItemsContent,
 * handing every item the same start index, click, focus and long-press callbacks and the same
 * shared NavigationState list.
 */
package app.playback3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class LazyRowBuilder(
    private val items: List<SourcePresentation>,
    private val initialIndex: Int,
    private val onItemClick: (SourcePresentation) -> Unit,
    private val entries: ArrayList<NavigationState>,
    private val isFocused: Boolean,
    private val onFocusEnter: (NavigationState, Boolean) -> Unit,
    private val onFocusExit: (NavigationState, Boolean) -> Unit,
    private val onLongPress: (SourcePresentation) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(items) { item ->
            FilterItemsContent(item, initialIndex, onItemClick, entries, isFocused, onFocusEnter, onFocusExit, onLongPress)
        }
    }
}
