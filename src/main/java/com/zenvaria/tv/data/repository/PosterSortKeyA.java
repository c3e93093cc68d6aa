/*
 * Sorts Candidate values by vote average in descending order by comparing right against left.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class PosterSortKeyA implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((Candidate) right).getVoteAverage(), ((Candidate) left).getVoteAverage());
    }
}
