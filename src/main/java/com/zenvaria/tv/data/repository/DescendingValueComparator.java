package com.zenvaria.tv.data.repository;

import app.imageloader.ComparatorUtils;

import java.util.Comparator;

public final class DescendingValueComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        // The arguments are swapped, so titles sort by most recent activity first.
        return ComparatorUtils.compareValues(((LibraryHistoryTitle) b).getLastActivityMs(), ((LibraryHistoryTitle) a).getLastActivityMs());
    }
}
