/*
 * Sorts pairs by the sort title of their first element, a MediaItem, in descending order.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaItem;

import java.util.Comparator;

public final class DescendingComparator2 implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        kotlin.Pair pair = (kotlin.Pair) t2;
        kotlin.Pair pair2 = (kotlin.Pair) t;
        // Passing the second pair's title first reverses compareValues, so a null title sorts
        // last.
        return kotlin.comparisons.ComparisonsKt.compareValues(((MediaItem) pair.getFirst()).getSortTitle(), ((MediaItem) pair2.getFirst()).getSortTitle());
    }
}
