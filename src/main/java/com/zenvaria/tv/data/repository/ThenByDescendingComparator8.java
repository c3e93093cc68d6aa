/*
 * Applies ThenByDescendingComparator7 first and breaks ties by Candidate width, larger first.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ThenByDescendingComparator8 implements Comparator {
    final Comparator first;

    public ThenByDescendingComparator8(ThenByDescendingComparator7 thenByDescendingComparator7) {
        this.first = thenByDescendingComparator7;
    }

    @Override
    public final int compare(Object left, Object right) {
        int primary = this.first.compare(left, right);
        // Right's width comes first in the call, reversing the order. Example: widths 1920 and
        // 1280 tie on the primary key, and the 1920 candidate sorts ahead.
        return primary != 0 ? primary : ComparisonsKt.compareValues(((Candidate) right).getWidth(), ((Candidate) left).getWidth());
    }
}
