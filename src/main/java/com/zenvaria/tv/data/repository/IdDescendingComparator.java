/*
 * Orders kotlin.Pair items by the wrapped SeasonPairComparator, and on a tie by the number of each
 * pair's first CalendarSeasonInfo.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class IdDescendingComparator implements Comparator {
    final Comparator comparator;

    public IdDescendingComparator(SeasonPairComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        int result = this.comparator.compare(a, b);
        if (result != 0) return result;
        // Reached only on a tie; for season numbers a=3 and b=1 this returns compareValues(1, 3)
        // below zero, so season 3 sorts first.
        kotlin.Pair aItem = (kotlin.Pair) a;
        kotlin.Pair bItem = (kotlin.Pair) b;
        CalendarSeasonInfo bSeason = (CalendarSeasonInfo) bItem.getFirst();
        CalendarSeasonInfo aSeason = (CalendarSeasonInfo) aItem.getFirst();
        // bSeason is passed first, reversing order; each first must be a CalendarSeasonInfo or the
        // cast throws.
        return kotlin.comparisons.ComparisonsKt.compareValues(bSeason.getNumber(), aSeason.getNumber());
    }
}
