/*
 * Wraps a comparator and breaks its ties by ascending TrailerFormat priority; for example, two 24
 * fps formats tied under FlagFirstComparator are then ordered priority 1 before priority 2.
 */
package com.zenvaria.tv.data.api;

import java.util.Comparator;

public final class ThenByComparator<T> implements Comparator {
    final java.util.Comparator previous;

    public ThenByComparator(java.util.Comparator comparator) {
        this.previous = comparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        // A nonzero result from the wrapped comparator decides the order; priority is read only on
        // a tie.
        int compare = this.previous.compare(left, right);
        return compare != 0 ? compare : kotlin.comparisons.ComparisonsKt.compareValues(((TrailerFormat) left).getPriority(), ((TrailerFormat) right).getPriority());
    }
}
