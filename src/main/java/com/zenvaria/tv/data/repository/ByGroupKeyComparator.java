/*
 * Orders library progress entries by their paused-at time in milliseconds, oldest first, via
 * Kotlin's compareValues.
 */
package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ByGroupKeyComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        return ComparisonsKt.compareValues(((LibraryProgress) o).getPausedAtMs(), ((LibraryProgress) o1).getPausedAtMs());
    }
}
