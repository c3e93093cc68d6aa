/*
 * Orders Kotlin Pair objects by their first component, largest first, and fails with
 * ClassCastException if that component is not Comparable.
 */
package com.zenvaria.tv.data.repository;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class DescendingPairComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Comparable secondValue = (Comparable) ((Pair) second).getFirst();
        Comparable firstValue = (Comparable) ((Pair) first).getFirst();
        // Because secondValue is passed first, the pairs (3, x) and (7, y) sort as (7, y) then (3,
        // x).
        return ComparisonsKt.compareValues(secondValue, firstValue);
    }
}
