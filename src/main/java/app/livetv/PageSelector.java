/*
 * Handles a request to move to a position in a paged list. n works out an absolute index from its
 * first argument. It then either scrolls within the loaded window through LiveTvScreen.loadPageAt,
 * or records the target and asks onPageChanged for a new window.
 */
package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;

public final class PageSelector implements lg.f_2 {
    public final a0.i0_2 listScrollState;
    final public wg.d1_2[] jobs;
    final public LinkedHashMap loadingPages;
    final public int pageSize;
    final public r2.b_2 density;
    public final float itemSize;
    final public q0.u0_2 requestedOffset;
    final public v.z1 scrollState;
    public final List items;
    final public int totalItems;
    final public int firstIndex;
    final public List pageKeys;
    final public q0.u0_2 pendingIndex;
    public final LinkedHashMap loadedPages;
    final public wg.a0_2 scope;
    final public lg.d_2 onPageChanged;


    public PageSelector(final int firstIndex, final int pageSize, final int totalItems, final List items, final lg.d_2 onPageChanged, final q0.u0_2 pendingIndex, final List pageKeys, final LinkedHashMap loadedPages, final LinkedHashMap loadingPages, final wg.d1_2[] jobs, final wg.a0_2 scope, final a0.i0_2 listScrollState, final r2.b_2 density, final v.z1 scrollState, final float itemSize, final q0.u0_2 requestedOffset) {
        this.firstIndex = firstIndex;
        this.pageSize = pageSize;
        this.totalItems = totalItems;
        this.items = items;
        this.onPageChanged = onPageChanged;
        this.pendingIndex = pendingIndex;
        this.pageKeys = pageKeys;
        this.loadedPages = loadedPages;
        this.loadingPages = loadingPages;
        this.jobs = jobs;
        this.scope = scope;
        this.listScrollState = listScrollState;
        this.density = density;
        this.scrollState = scrollState;
        this.itemSize = itemSize;
        this.requestedOffset = requestedOffset;
    }

    @Override
    public final Object n(final Object o, final Object o2) {
        final int intValue = ((Number) o).intValue();
        final int intValue2 = ((Number) o2).intValue();
        // A pending target from an earlier out-of-window request becomes the base; without one the
        // base is firstIndex + pageSize. The first argument thus acts as an offset where pageSize
        // means no move. Example: pageSize 50, firstIndex 100, nothing pending, argument 53 gives
        // 53 - 50 + 150 = 153.
        final Integer n = (Integer) pendingIndex.getValue();
        // Absolute target index, clamped to the list bounds
        final int coerceIn = ng.a_2.v(intValue - pageSize + ((n != null) ? (int) n : firstIndex + pageSize), 0, totalItems - 1);
        // n2 is the position inside items. In the example, 153 - 100 = 53, which takes the first
        // branch (store target and offset, ask for a new window) when items has 53 or fewer
        // entries.
        final int n2 = coerceIn - firstIndex;
        if (n2 < 0 || n2 >= items.size()) {
            pendingIndex.setValue(coerceIn);
            requestedOffset.setValue(intValue2);
            onPageChanged.b(coerceIn);
            return true;
        }
        // Clearing the pending target here means the next request is measured from firstIndex +
        // pageSize again.
        pendingIndex.setValue(null);
        return LiveTvScreen.loadPageAt(itemSize, n2, intValue2, listScrollState, loadedPages, loadingPages, pageKeys, density, scrollState, scope, jobs);
    }
}
