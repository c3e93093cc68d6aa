/*
 * Compares PlaylistEntry objects with the given priority comparator first. Only on a tie does it
 * pass the two sort keys to x3.m_2.d, with the second entry's key first, which swaps the argument
 * order.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class ThenByDescendingComparator4 implements Comparator {
    final Comparator base;

    public ThenByDescendingComparator4(PriorityComparator priorityComparator) {
        this.base = priorityComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int iCompare = this.base.compare(obj, obj2);
        if (iCompare != 0) {
            return iCompare;
        }
        return x3.m_2.d(((PlaylistEntry) obj2).getSortKey(), ((PlaylistEntry) obj).getSortKey());
    }
}
