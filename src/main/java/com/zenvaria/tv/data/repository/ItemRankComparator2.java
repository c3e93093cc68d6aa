/*
 * Orders Addon values by the rank StreamRepository.rankOf gives each name, reading the
 * repository's current ranking on every comparison.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.Addon;
import java.util.Comparator;

public final class ItemRankComparator2 implements Comparator {
    final /* synthetic */ StreamRepository this$0;

    public ItemRankComparator2(StreamRepository repository) {
        super();
        this.this$0 = repository;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // The second addon's rank is passed first, so the order is the reverse of calling x3.m_2.d
        // with the ranks in argument order.
        return x3.m_2.d(this.this$0.rankOf(((Addon) obj2).getName()), this.this$0.rankOf(((Addon) obj).getName()));
    }
}
