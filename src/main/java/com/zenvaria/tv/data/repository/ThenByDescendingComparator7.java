/*
 * Wraps a primary comparator and breaks its ties by candidate vote count, highest first.
 */
package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ThenByDescendingComparator7 implements Comparator {
    final Comparator $this_thenByDescending;

    /**
     * The PosterSortKeyA receiver is stored as the primary Comparator.
     */
    public ThenByDescendingComparator7(PosterSortKeyA $receiver) {
        this.$this_thenByDescending = $receiver;
    }

    @Override
    public final int compare(Object a, Object b) {
        int firstResult = this.$this_thenByDescending.compare(a, b);
        // Only a tie in the primary order reaches the vote-count comparison; because b is compared
        // before a, higher vote counts come first.
        if (firstResult == 0) {
            return ComparisonsKt.compareValues(((Candidate) b).getVoteCount(), ((Candidate) a).getVoteCount());
        }
        return firstResult;
    }
}
