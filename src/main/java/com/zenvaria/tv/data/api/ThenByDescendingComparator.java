/*
 * Wraps a comparator and breaks its ties by TrailerFormat bitrate, highest first.
 */
package com.zenvaria.tv.data.api;

import java.util.Comparator;

public final class ThenByDescendingComparator<T> implements Comparator {
    final java.util.Comparator previous;

    public ThenByDescendingComparator(java.util.Comparator comparator) {
        this.previous = comparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        int compare = this.previous.compare(left, right);
        // The arguments are swapped in the tie-break: with a left bitrate of 3000 and a right
        // bitrate of 5000, compareValues(5000, 3000) is positive, so 5000 sorts first.
        return compare != 0 ? compare : kotlin.comparisons.ComparisonsKt.compareValues(((TrailerFormat) right).getBitrate(), ((TrailerFormat) left).getBitrate());
    }
}
