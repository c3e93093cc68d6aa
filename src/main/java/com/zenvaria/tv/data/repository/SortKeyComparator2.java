/*
 * Orders LibraryProgress objects by pausedAtMs ascending, so the earliest pause time sorts first.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class SortKeyComparator2 implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((LibraryProgress) t).getPausedAtMs(), ((LibraryProgress) t2).getPausedAtMs());
    }
}
