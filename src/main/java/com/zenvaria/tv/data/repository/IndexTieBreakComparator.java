package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class IndexTieBreakComparator implements Comparator {
    final Comparator $this_thenBy;

    public IndexTieBreakComparator(Comparator desiredSourceComparator) {
        this.$this_thenBy = desiredSourceComparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        int compare = this.$this_thenBy.compare(left, right);
        // The IndexedValue index is consulted only when the wrapped comparator returns 0, breaking its
        // ties.
        return compare != 0 ? compare : kotlin.comparisons.ComparisonsKt.compareValues(((kotlin.collections.IndexedValue) left).getIndex(), ((kotlin.collections.IndexedValue) right).getIndex());
    }
}
