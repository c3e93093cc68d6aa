/*
 * Compares with the wrapped comparator first and, only on a tie, puts formats at 30 fps or less
 * ahead of those above 30. For example, 60 versus 30 fps maps to 1 versus 0, which gives a
 * positive result.
 */
package com.zenvaria.tv.data.api;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class SecondaryKeyComparator<T> implements Comparator {
    final Comparator primary;

    public SecondaryKeyComparator(Comparator comparator) {
        this.primary = comparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        int compare = this.primary.compare(left, right);
        if (compare != 0) {
            return compare;
        }
        return ComparisonsKt.compareValues(((TrailerFormat) left).getFps() > 30 ? 1 : 0, ((TrailerFormat) right).getFps() > 30 ? 1 : 0);
    }
}
