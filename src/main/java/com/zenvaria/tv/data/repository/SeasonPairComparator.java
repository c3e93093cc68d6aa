package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * Newest season start first: (season, start date) pairs by their date, the right pair's date
 * compared before the left's (the order CalendarReleaseUtils.collectReleaseDays gives its aired
 * seasons). IdDescendingComparator breaks its ties by season number.
 */
public final class SeasonPairComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues((Comparable) ((kotlin.Pair) right).getSecond(), (Comparable) ((kotlin.Pair) left).getSecond());
    }
}
