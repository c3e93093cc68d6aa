/*
 * Orders map entries by their StoredFamily value's update time, oldest first.
 */
package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Map;

public final class ValueScoreComparator implements Comparator {

    @Override
    public final int compare(Object p1, Object p2) {
        // Compares p1 before p2, so the order is ascending; each value must be a StoredFamily, or
        // the cast throws.
        return ComparisonsKt.compareValues(((StoredFamily) ((Map.Entry) p1).getValue()).getUpdatedAtMs(), ((StoredFamily) ((Map.Entry) p2).getValue()).getUpdatedAtMs());
    }
}
