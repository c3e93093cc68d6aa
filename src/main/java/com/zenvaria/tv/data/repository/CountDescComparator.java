package com.zenvaria.tv.data.repository;

import comparison.IntCompare;

import java.util.Comparator;

/**
 * Highest confidence first, because the arguments reach compareValues in reverse order.
 */
public final class CountDescComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return IntCompare.compareValues(((ResolverCandidate) second).getConfidence(), ((ResolverCandidate) first).getConfidence());
    }
}
