package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class IndexTieBreakComparator implements Comparator {
    final Comparator $this_thenBy;

    public IndexTieBreakComparator(DesiredSourceComparator desiredSourceComparator) {
        this.$this_thenBy = desiredSourceComparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        int compare = this.$this_thenBy.compare(left, right);
        // Field a of wf.a0_2 is consulted only when the wrapped comparator returns 0, breaking its
        // ties.
        return compare != 0 ? compare : x3.m_2.d(((wf.a0_2) left).a, ((wf.a0_2) right).a);
    }
}
