package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.api.TraktWatchedShow;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * Compares two {@link TraktWatchedShow} objects in descending order of last-watched time (most recent first).
 */
public final class RatingDescendingComparator implements Comparator<TraktWatchedShow> {

    @Override
    public int compare(TraktWatchedShow o1, TraktWatchedShow o2) {
        // The second show is passed first, which reverses the natural order so the latest watch
        // time comes first.
        return ComparisonsKt.compareValues(o2.getLastWatchedAt(), o1.getLastWatchedAt());
    }
}
