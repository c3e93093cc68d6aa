/*
 * Brings the target grid item into view if it is not visible, then focuses it. Does nothing unless
 * guard is true, a requester exists and items is non-empty.
 */
package app.discover

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun clearStaleCoroutine(
    guard: Boolean,
    focusRequester: FocusRequester?,
    items: List<*>,
    gridState: LazyGridState,
    targetIndex: Int
) {
    if (guard && focusRequester != null && items.isNotEmpty()) {
        val isVisible = gridState.layoutInfo.visibleItemsInfo.any { it.index == targetIndex }
        if (!isVisible) {
            // Scroll errors are swallowed so the frame wait and focus request still run.
            runCatching { gridState.scrollToItem(targetIndex) }
        }
        // Wait one frame so the scrolled item is laid out before requesting focus
        withFrameNanos { }
        runCatching { focusRequester.requestFocus() }
    }
}
