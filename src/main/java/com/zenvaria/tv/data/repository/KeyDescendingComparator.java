/*
 * Compares r9.t_2 items by their b field, passing the second item's b first to x3.m_2.d.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class KeyDescendingComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        r9.t_2 aItem = (r9.t_2) a;
        r9.t_2 bItem = (r9.t_2) b;
        return x3.m_2.d(bItem.b, aItem.b);
    }
}
