/*
 * Collects (first, second) index pairs and reacts to each one: it calls onPrevPage near the start,
 * calls onNextPage near the end of items, and, when enabled, passes a computed index to the
 * one-argument function stored in pageIndex. Both callbacks can fire for the same pair, and emit
 * returns Unit without suspending.
 */
package app.livetv;

import java.util.List;

public final class PagingLoadEffect implements kotlinx.coroutines.flow.FlowCollector {
    public final boolean enabled;
    public final List items;
    public final kotlin.jvm.functions.Function0 onNextPage;
    public final kotlin.jvm.functions.Function0 onPrevPage;
    public final int pageSize;
    public final androidx.compose.runtime.MutableState pageIndex;
    public final int total;

    public PagingLoadEffect(int pageSize, kotlin.jvm.functions.Function0 onPrevPage, List items, int total, kotlin.jvm.functions.Function0 onNextPage, boolean enabled, androidx.compose.runtime.MutableState pageIndex) {
        this.pageSize = pageSize;
        this.onPrevPage = onPrevPage;
        this.items = items;
        this.total = total;
        this.onNextPage = onNextPage;
        this.enabled = enabled;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        kotlin.Pair pair = (kotlin.Pair) value;
        int firstVisibleIndex = ((Number) pair.getFirst()).intValue();
        int lastVisibleIndex = ((Number) pair.getSecond()).intValue();
        // onPrevPage depends only on the first value and pageSize, so it can run even when items
        // is empty.
        if (firstVisibleIndex <= 10 && this.pageSize > 0) {
            this.onPrevPage.invoke();
        }
        List list = this.items;
        // This needs at most 10 positions between the second value and the last index, and more
        // items beyond second + pageSize. With 50 items, second 42, pageSize 100 and total 300, 49
        // - 42 = 7 and 142 < 299, so onNextPage runs.
        if (!list.isEmpty() && kotlin.collections.CollectionsKt.getLastIndex(list) - lastVisibleIndex <= 10 && this.pageSize + lastVisibleIndex < this.total - 1) {
            this.onNextPage.invoke();
        }
        if (this.enabled && !list.isEmpty()) {
            int secondLastIndex = kotlin.collections.CollectionsKt.getLastIndex(list) - 1;
            androidx.compose.runtime.State pageIndex = this.pageIndex;
            // When the second value reaches getLastIndex(list) - 1 and list.size() + pageSize is below total,
            // that sum is stored (50 items, pageSize 100, total 300 stores 150); otherwise a first
            // value of at most 1, with pageSize above 0, stores pageSize - 1.
            if (lastVisibleIndex < secondLastIndex || list.size() + this.pageSize >= this.total) {
                if (firstVisibleIndex <= 1 && this.pageSize > 0) {
                    ((kotlin.jvm.functions.Function1) pageIndex.getValue()).invoke(new Integer(this.pageSize - 1));
                }
            } else {
                ((kotlin.jvm.functions.Function1) pageIndex.getValue()).invoke(new Integer(list.size() + this.pageSize));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
