/*
 * Applies a ByVersionComparator first and breaks ties by CatalogItem priority.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class TieBreakComparator implements Comparator {
    final Comparator $primary;

    public TieBreakComparator(ByVersionComparator byVersionComparator) {
        this.$primary = byVersionComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        int compare = this.$primary.compare(t, t2);
        if (compare != 0) {
            return compare;
        }
        // Math.max clamps negative priorities to 0, so priorities -4 and 0 compare as equal; t's
        // value goes to x3.m_2.d before t2's.
        return x3.m_2.d(Long.valueOf(Math.max(((CatalogItem) t).getPriority(), 0L)), Long.valueOf(Math.max(((CatalogItem) t2).getPriority(), 0L)));
    }
}
