/*
 * Orders ResolverCandidate objects by the wrapped CountDescComparator first, then breaks any tie
 * by base score from highest to lowest.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class BaseScoreDescendingComparator implements Comparator {
    final Comparator comparator;

    public BaseScoreDescendingComparator(CountDescComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        int result = this.comparator.compare(a, b);
        if (result != 0) return result;
        ResolverCandidate aCand = (ResolverCandidate) a;
        ResolverCandidate bCand = (ResolverCandidate) b;
        // Reached only on a tie; b goes first, so base scores 9 and 4 put the 9 candidate ahead,
        // and both must be ResolverCandidate or the cast throws.
        return kotlin.comparisons.ComparisonsKt.compareValues(bCand.getBaseScore(), aCand.getBaseScore());
    }
}
