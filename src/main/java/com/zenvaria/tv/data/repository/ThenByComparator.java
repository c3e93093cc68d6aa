/*
 * Extends a given OffsetRankComparator with a tie-break on the stream id of
 * ResolvedEpisodeCacheEntry, in ascending order.
 */
package com.zenvaria.tv.data.repository;

import comparison.IntCompare;

import java.util.Comparator;

public final class ThenByComparator implements Comparator {
    final Comparator comparator;

    public ThenByComparator(OffsetRankComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Object first, Object second) {
        int rank = comparator.compare(first, second);
        // The stream id is compared only when the primary rank ties; for example, tied entries
        // with ids 12 and 40 sort as 12 then 40.
        if (rank != 0) return rank;
        return IntCompare.compareValues(((ResolvedEpisodeCacheEntry) first).getStreamId(), ((ResolvedEpisodeCacheEntry) second).getStreamId());
    }
}
