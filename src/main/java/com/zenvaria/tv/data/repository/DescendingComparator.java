/*
 * Compares two ApiMediaItem values by sortValue, handing the second item's value to x3.m_2.d
 * first, so the operands are swapped.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.api.ApiMediaItem;
import java.util.Comparator;

public final class DescendingComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        ApiMediaItem apiMediaItem = (ApiMediaItem) obj2;
        ApiMediaItem apiMediaItem2 = (ApiMediaItem) obj;
        int u = apiMediaItem.sortValue();
        return x3.m_2.d(u, apiMediaItem2.sortValue());
    }
}
