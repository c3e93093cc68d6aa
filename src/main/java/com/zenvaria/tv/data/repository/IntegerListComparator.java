package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import java.util.List;

public final class IntegerListComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        List aList = (List) a;
        List bList = (List) b;
        // Both results of CollectionsKt.first must be Integer or the cast throws; a goes first, unlike the
        // reversed comparators.
        Integer aFirst = (Integer) kotlin.collections.CollectionsKt.first(aList);
        Integer bFirst = (Integer) kotlin.collections.CollectionsKt.first(bList);
        return kotlin.comparisons.ComparisonsKt.compareValues(aFirst, bFirst);
    }
}
