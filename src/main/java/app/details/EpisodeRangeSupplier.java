/*
 * Reads the visible range of a lazy list at call time, with variant picking the result: 0 returns
 * the whole layout info, 1 returns the last visible item's index, and any other value returns a
 * Pair of the first and last visible indices.
 */
package app.details;

import kotlin.Pair;
import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;
import kotlin.jvm.functions.Function0;
import java.util.List;

public final class EpisodeRangeSupplier implements Function0 {
    public final int variant;
    public final LazyListState stateHolder;

    public EpisodeRangeSupplier(LazyListState stateHolder, int variant) {
        this.variant = variant;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return stateHolder.getLayoutInfo();
            case 1: {
                LazyListItemInfo info = (LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull((List) stateHolder.getLayoutInfo().getVisibleItemsInfo());
                // -1 signals that no item is visible.
                return info != null ? info.getIndex() : -1;
            }
            default: {
                Object items = stateHolder.getLayoutInfo().getVisibleItemsInfo();
                LazyListItemInfo first = (LazyListItemInfo) kotlin.collections.CollectionsKt.firstOrNull((List) items);
                // With no visible items both ends fall back to 0, giving Pair(0, 0), the same
                // result as a single visible item at index 0.
                int firstIndex = first != null ? first.getIndex() : 0;
                LazyListItemInfo last = (LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull((List) items);
                int lastIndex = last != null ? last.getIndex() : 0;
                Integer start = firstIndex;
                Integer end = lastIndex;
                return new Pair(start, end);
            }
        }
    }
}
