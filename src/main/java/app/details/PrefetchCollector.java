/*
 * Collects list layout snapshots and decides for each one whether to scroll to item $index. A
 * snapshot is ignored while the fling flag is true or no items are visible. Otherwise the visible
 * items are searched for that index. Returning early is the only path that skips the scroll once
 * the item lies inside the viewport. A missing or clipped item triggers animateScrollToItem,
 * unless a scroll is already in progress.
 */
package app.details;

import java.util.Iterator;
import java.util.List;

/** Scrolls the list to the tracked item when it is not fully visible and no fling is running. */
public final class PrefetchCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final androidx.compose.runtime.MutableState $is_performing_fling$delegate;
    public final androidx.compose.foundation.lazy.LazyListState $derivedStateOf;
    public final int $index;

    public PrefetchCollector(androidx.compose.runtime.MutableState isPerformingFling, androidx.compose.foundation.lazy.LazyListState listState, int index) {
        this.$is_performing_fling$delegate = isPerformingFling;
        this.$derivedStateOf = listState;
        this.$index = index;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        androidx.compose.foundation.lazy.LazyListLayoutInfo layoutInfo = (androidx.compose.foundation.lazy.LazyListLayoutInfo) obj;
        boolean isFlinging = (Boolean) this.$is_performing_fling$delegate.getValue();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Both checks must pass: a true fling flag or an empty visible list returns unit at once
        // without scrolling.
        if (!isFlinging && !((List) layoutInfo.getVisibleItemsInfo()).isEmpty()) {
            Iterator it = ((Iterable) layoutInfo.getVisibleItemsInfo()).iterator();
            int index;
            Object found;
            // Linear search over the visible items for the one whose index equals $index. found is
            // null when no visible item matches.
            do {
                boolean hasNext = it.hasNext();
                index = this.$index;
                if (!hasNext) {
                    found = null;
                    break;
                }
                found = it.next();
            } while (((androidx.compose.foundation.lazy.LazyListItemInfo) found).getIndex() != index);
            androidx.compose.foundation.lazy.LazyListItemInfo itemInfo = (androidx.compose.foundation.lazy.LazyListItemInfo) found;
            // A null itemInfo means the item is off screen, so control falls through to the scroll
            // below.
            if (itemInfo != null) {
                int offset = itemInfo.getOffset();
                // Already fully inside the viewport: nothing to do.
                if (offset >= layoutInfo.getViewportStartOffset() && offset + itemInfo.getSize() <= layoutInfo.getViewportEndOffset()) {
                    return unit;
                }
            }
            androidx.compose.foundation.lazy.LazyListState listState = this.$derivedStateOf;
            // When a scroll is already running, no new one is started and unit is returned.
            if (!listState.isScrollInProgress()) {
                // Scroll offset 0 lines the item up with the start of the viewport.
                Object result = listState.animateScrollToItem(index, 0, continuation);
                // Returning the suspended marker lets the collector suspend until the animation
                // finishes.
                if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
            }
            return unit;
        }
        return unit;
    }
}
