package com.zenvaria.tv.data.repository;

import basics.ScoredItem;
import comparison.IntCompare;

import java.util.Comparator;

/**
 * Sorts by ScoredItem.first in descending order: second is compared against first, so larger
 * values come earlier.
 */
public final class DescendingPairComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Comparable secondValue = (Comparable) ((ScoredItem) second).first;
        Comparable firstValue = (Comparable) ((ScoredItem) first).first;
        return IntCompare.compareValues(secondValue, firstValue);
    }
}
