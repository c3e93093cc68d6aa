/*
 * Scrolls listState to index, but only when items is not empty.
 */
package app.settings

import androidx.compose.foundation.lazy.LazyListState

suspend fun conditionalScrollTo(items: List<Any?>, listState: LazyListState, index: Int) {
    if (items.isNotEmpty()) {
        listState.scrollToItem(index)
    }
}
