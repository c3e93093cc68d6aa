package com.zenvaria.tv.data.repository;

import app.imageloader.ComparatorUtils;

import java.util.Comparator;

public final class ThenByDescendingComparator7 implements Comparator {
    final Comparator $this_thenByDescending;

    public ThenByDescendingComparator7(ImageCandidateComparator $receiver) {
        this.$this_thenByDescending = $receiver;
    }

    @Override
    public final int compare(Object a, Object b) {
        int firstResult = this.$this_thenByDescending.compare(a, b);
        // Ties under the wrapped comparator fall back to vote count, with higher counts first.
        if (firstResult == 0) {
            return ComparatorUtils.compareValues(((ImageCandidate) b).getVoteCount(), ((ImageCandidate) a).getVoteCount());
        }
        return firstResult;
    }
}
