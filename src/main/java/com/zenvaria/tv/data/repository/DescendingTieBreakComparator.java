/*
 * Compares with a primary comparator first and, only when it reports a tie, falls back to the
 * indexes of the Stream2 values held in each element's p field.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.Stream2;
import java.util.Comparator;

public final class DescendingTieBreakComparator implements Comparator {
    final Comparator $primary;
    final IptvRepository this$0;

    public DescendingTieBreakComparator(ThenByDescendingComparator6 thenByDescendingComparator6, IptvRepository iptvRepository) {
        this.$primary = thenByDescendingComparator6;
        this.this$0 = iptvRepository;
    }

    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        int compare = this.$primary.compare(t, t2);
        if (compare != 0) {
            return compare;
        }
        // Each index goes through IptvRepository.resolveIndex, and t2's value is passed to
        // x3.m_2.d before t's, swapping the usual argument order.
        return x3.m_2.d(IptvRepository.resolveIndex(this.this$0, ((Stream2) ((vf.l_2) t2).p).getIndex()), IptvRepository.resolveIndex(this.this$0, ((Stream2) ((vf.l_2) t).p).getIndex()));
    }
}
