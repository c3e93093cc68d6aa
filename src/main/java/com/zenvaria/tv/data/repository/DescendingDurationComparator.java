package com.zenvaria.tv.data.repository;

import comparison.IntCompare;

import java.util.Comparator;

/**
 * Sorts by vote average, highest first, by swapping the compareValues arguments.
 */
public final class DescendingDurationComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return IntCompare.compareValues(((ImageCandidate2) second).getVoteAverage(), ((ImageCandidate2) first).getVoteAverage());
    }
}
