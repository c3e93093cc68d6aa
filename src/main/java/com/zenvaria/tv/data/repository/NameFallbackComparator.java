/*
 * Orders TraktWatchedShow objects by activity time, newest first. It uses lastWatchedAt, then
 * lastUpdatedAt when that is null, then an empty string when both are null.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.api.TraktWatchedShow;

import java.util.Comparator;

public final class NameFallbackComparator implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        String lastWatchedAt = ((TraktWatchedShow) t2).getLastWatchedAt();
        if (lastWatchedAt == null) {
            lastWatchedAt = ((TraktWatchedShow) t2).getLastUpdatedAt();
            if (lastWatchedAt == null) {
                lastWatchedAt = "";
            }
        }
        String lastWatchedAt2 = ((TraktWatchedShow) t).getLastWatchedAt();
        if (lastWatchedAt2 == null) {
            lastWatchedAt2 = ((TraktWatchedShow) t).getLastUpdatedAt();
            if (lastWatchedAt2 == null) {
                lastWatchedAt2 = "";
            }
        }
        // Passing t2's string before t's reverses the natural order, so the greater string sorts
        // first, and a show with neither timestamp, compared as "", sorts last.
        return kotlin.comparisons.ComparisonsKt.compareValues(lastWatchedAt, lastWatchedAt2);
    }
}
