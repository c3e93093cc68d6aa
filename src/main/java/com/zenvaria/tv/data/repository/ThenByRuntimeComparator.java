/*
 * Extends a given ByGroupKeyComparator with a tie-break on LibraryProgress position, using a key
 * built from season and episode through episodeOrderKey.
 */
package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ThenByRuntimeComparator implements Comparator {
    final Comparator comparator;

    public ThenByRuntimeComparator(ByGroupKeyComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Object first, Object second) {
        int rank = comparator.compare(first, second);
        if (rank != 0) return rank;
        LibraryProgress firstProgress = (LibraryProgress) first;
        // The key may be null; compareValues puts a null key before any non-null key, and equal
        // keys leave the pair tied.
        Long firstKey = ContinueWatchingLoaderNamesKt.episodeOrderKey(firstProgress.getSeason(), firstProgress.getEpisode());
        LibraryProgress secondProgress = (LibraryProgress) second;
        Long secondKey = ContinueWatchingLoaderNamesKt.episodeOrderKey(secondProgress.getSeason(), secondProgress.getEpisode());
        return ComparisonsKt.compareValues(firstKey, secondKey);
    }
}
