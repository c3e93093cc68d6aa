/*
 * Orders ApiMediaItem objects by rank, handing x3.m_2.d the second item's rank before the first's.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.api.ApiMediaItem;
import java.util.Comparator;

public final class ApiItemRankComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return x3.m_2.d(Integer.valueOf(((ApiMediaItem) t2).getRank()), Integer.valueOf(((ApiMediaItem) t).getRank()));
    }
}
