/*
 * Sorts kotlin.Pair elements by their Long second value, largest first.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

/** Orders pairs by their second (Long) value, descending. */
public final class DescendingLongFieldComparator implements Comparator<Object> {
    @Override
    public final int compare(Object first, Object second) {
        // The arguments are swapped, so second values 9 and 5 put 9 before 5.
        return kotlin.comparisons.ComparisonsKt.compareValues((Long) ((kotlin.Pair) second).getSecond(), (Long) ((kotlin.Pair) first).getSecond());
    }
}
