/*
 * Sorts Kotlin Pairs by their first component from largest to smallest through
 * DescendingPairComparator, then breaks ties by their second component, also from largest to
 * smallest.
 */
package com.zenvaria.tv.data.repository;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ThenByDescendingComparator2 implements Comparator {
    final Comparator comparator;

    public ThenByDescendingComparator2(DescendingPairComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        int rank = this.comparator.compare(first, second);
        if (rank != 0) return rank;
        // The operands are swapped here as well, so among pairs that tie on the first component,
        // (5, 2) sorts before (5, 1), and a null second component goes last.
        Comparable secondValue = (Comparable) ((Pair) second).getSecond();
        Comparable firstValue = (Comparable) ((Pair) first).getSecond();
        return ComparisonsKt.compareValues(secondValue, firstValue);
    }
}
