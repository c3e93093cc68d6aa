/*
 * Orders MediaItem values by the primary comparator and falls back to getSortValue only when the
 * primary comparator returns zero.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaItem;
import java.util.Comparator;

/** Applies the primary comparator, then orders ties by sort value, descending. */
public final class SecondaryDescendingComparator implements Comparator<MediaItem> {
    final Comparator<MediaItem> primary;

    public SecondaryDescendingComparator(PrimarySortComparator primary) {
        this.primary = primary;
    }

    @Override
    public final int compare(MediaItem first, MediaItem second) {
        int cmp = primary.compare(first, second);
        if (cmp != 0) {
            return cmp;
        }
        // Second's sort value is passed before first's, the reverse of the order in the primary
        // call.
        return x3.m_2.d(second.getSortValue(), first.getSortValue());
    }
}
