/*
 * Two-level comparator: the wrapped ScoreComparator decides first, and only a tie falls through to
 * comparing the sortValue of the two ApiMediaItems with the operands swapped.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.api.ApiMediaItem;
import java.util.Comparator;

public final class ThenByDescendingComparator5 implements Comparator {
    final Comparator primary;

    public ThenByDescendingComparator5(ScoreComparator scoreComparator) {
        this.primary = scoreComparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.primary.compare(obj, obj2);
        if (compare != 0) {
            return compare;
        }
        // This is the same swapped comparison that DescendingComparator makes.
        ApiMediaItem apiMediaItem = (ApiMediaItem) obj2;
        ApiMediaItem apiMediaItem2 = (ApiMediaItem) obj;
        int u = apiMediaItem.sortValue();
        return x3.m_2.d(u, apiMediaItem2.sortValue());
    }
}
