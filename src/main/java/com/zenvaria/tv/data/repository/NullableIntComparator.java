/*
 * Orders MediaItem2 objects by sortOrder, ascending.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaItem2;

import java.util.Comparator;

public final class NullableIntComparator implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        Integer sortOrder = ((MediaItem2) t).getSortOrder();
        if (sortOrder == null) {
            // A missing sortOrder counts as Integer.MAX_VALUE, so unordered items go after every
            // item with a smaller order and tie with an item set to MAX_VALUE.
            sortOrder = Integer.MAX_VALUE;
        }
        Integer sortOrder2 = ((MediaItem2) t2).getSortOrder();
        if (sortOrder2 == null) {
            sortOrder2 = Integer.MAX_VALUE;
        }
        return kotlin.comparisons.ComparisonsKt.compareValues(sortOrder, sortOrder2);
    }
}
