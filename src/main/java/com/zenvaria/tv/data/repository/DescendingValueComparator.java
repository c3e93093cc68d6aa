/*
 * Orders LibraryHistoryTitle values by last activity time, newest first.
 */
package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class DescendingValueComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        // Comparing b before a reverses the natural order, which puts the newest first.
        return ComparisonsKt.compareValues(((LibraryHistoryTitle) b).getLastActivityMs(), ((LibraryHistoryTitle) a).getLastActivityMs());
    }
}
