/*
 * Secondary ordering for CalendarEntry items: the base comparator decides, and ties fall to
 * episode numbers in ascending order.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.CalendarEntry;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Tie-breaks by episode number, treating null as episode 0.
 */
public final class ThenByNullableEpisodeNumberComparator implements Comparator {

    final Comparator base;

    public ThenByNullableEpisodeNumberComparator(Comparator base) {
        this.base = base;
    }

    @Override
    public final int compare(Object a, Object b) {
        int cmp = base.compare(a, b);
        if (cmp != 0) {
            return cmp;
        }
        Integer numA = ((CalendarEntry) a).getEpisodeNumber();
        if (numA == null) {
            numA = 0;
        }
        Integer numB = ((CalendarEntry) b).getEpisodeNumber();
        if (numB == null) {
            numB = 0;
        }
        // a comes before b here, so the order is ascending: episodes 3 and null compare as 3 and
        // 0, and the null entry sorts first.
        return ComparisonsKt.compareValues(numA, numB);
    }
}
