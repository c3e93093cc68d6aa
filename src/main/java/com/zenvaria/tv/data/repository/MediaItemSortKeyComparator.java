/*
 * Orders MediaItem objects by their sort keys; as a raw Comparator it casts each argument, so
 * anything other than a MediaItem throws ClassCastException.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaItem;
import java.util.Comparator;

public final class MediaItemSortKeyComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        MediaItem aItem = (MediaItem) a;
        MediaItem bItem = (MediaItem) b;
        // Kotlin's compareValues ranks a null sort key before any non-null key, and two null keys
        // compare as equal.
        return kotlin.comparisons.ComparisonsKt.compareValues(aItem.getSortKey(), bItem.getSortKey());
    }
}
