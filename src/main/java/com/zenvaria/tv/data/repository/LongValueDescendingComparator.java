package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class LongValueDescendingComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        kotlin.Triple p1 = (kotlin.Triple) a;
        kotlin.Triple p2 = (kotlin.Triple) b;
        // p2 goes first, reversing the argument order; each first must hold a Long or the cast throws.
        return kotlin.comparisons.ComparisonsKt.compareValues((Long) p2.getFirst(), (Long) p1.getFirst());
    }
}
