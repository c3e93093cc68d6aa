/*
 * Sorts LibraryHistoryTitle items with the wrapped DescendingValueComparator first, and falls back
 * to getMediaType in ascending order only on a tie.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ThenByComparator2 implements Comparator {
    final Comparator first;

    public ThenByComparator2(DescendingValueComparator descendingValueComparator) {
        this.first = descendingValueComparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        int primary = this.first.compare(left, right);
        // If getMediaType returns null, compareValues ranks it before any non-null type.
        return primary != 0 ? primary : ComparisonsKt.compareValues(((LibraryHistoryTitle) left).getMediaType(), ((LibraryHistoryTitle) right).getMediaType());
    }
}
