/*
 * Scrolls the content area to the page in pageIndex, but only while the layout shows CONTENT. A
 * requester registered for that page is used first; otherwise the scroll offset is set to the
 * page's share of the maximum scroll.
 */
package app.settings

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Brings the selected page into view through its requester, or scrolls proportionally when none is registered
suspend fun scrollToPage(
        pager: RequestHolder,
        scrollState: ScrollState,
        pageIds: List<String>,
        startIndex: Int,
        indexOf: (String) -> Int,
        layoutState: MutableState<ContentSection>,
        pageIndex: MutableIntState
) {
    if (layoutState.value != ContentSection.CONTENT) {
        return
    }
    // A registered requester wins over the proportional fallback, and its failures are swallowed.
    val req = pager.requests[pageIndex.intValue]
    if (req != null) {
        runCatching { req.bringIntoView(null) }
    } else {
        val total = scrollState.maxValue
        val current = scrollState.value
        if (total > 0) {
            val id = pageIds.lastOrNull() ?: ""
            // The last page's index is the divisor, floored at 1 so it is never zero. Example: max
            // scroll 2000, last index 4, page 2 gives ratio 0.5 and target 1000.
            val maxIndex = indexOf(id).coerceAtLeast(1)
            val safeIndex = pageIndex.intValue.coerceIn(0, maxIndex)
            val ratio = safeIndex.toFloat() / maxIndex
            val target = (total * ratio).toInt().coerceIn(0, total)
            // No animation runs when the offset is already within 24 pixels of the target.
            if (kotlin.math.abs(current - target) > 24) {
                scrollState.animateScrollTo(target)
            }
        }
    }
}
