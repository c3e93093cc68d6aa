/*
 * Orders ApiMediaItem objects by title, case-sensitively, using compareValues. A null title on
 * either side becomes "", so an item with a null title sorts before any item with a non-empty
 * title.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.api.ApiMediaItem;

import java.util.Comparator;

public final class NullSafeTitleComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        String title = ((ApiMediaItem) obj).getTitle();
        if (title == null) {
            title = "";
        }
        String title2 = ((ApiMediaItem) obj2).getTitle();
        return kotlin.comparisons.ComparisonsKt.compareValues(title, title2 != null ? title2 : "");
    }
}
