/*
 * Orders ContinueWatchingCandidate objects by lastActivityAt descending; because t2's value is
 * passed first, the largest value sorts first.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class ReverseKeyComparator implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((ContinueWatchingCandidate) t2).getLastActivityAt(), ((ContinueWatchingCandidate) t).getLastActivityAt());
    }
}
