/*
 * Orders ImageCandidate2 objects by vote average from highest to lowest, going by the getter used
 * rather than the class name.
 */
package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class DescendingDurationComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        // Because the operands are swapped, averages 8.1 and 6.5 sort as 8.1 then 6.5, and a null
        // average goes last.
        return ComparisonsKt.compareValues(((ImageCandidate2) second).getVoteAverage(), ((ImageCandidate2) first).getVoteAverage());
    }
}
