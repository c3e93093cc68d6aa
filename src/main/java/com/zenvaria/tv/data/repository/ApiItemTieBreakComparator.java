/*
 * Extends a given ApiMediaItem ordering with a popularity tie-break, putting more popular items
 * first when the wrapped comparator reports a tie.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.api.ApiMediaItem;
import java.util.Comparator;

public final class ApiItemTieBreakComparator implements Comparator {
    final Comparator $this_thenByDescending;

    public ApiItemTieBreakComparator(Comparator apiItemComparator) {
        this.$this_thenByDescending = apiItemComparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        int compare = this.$this_thenByDescending.compare(left, right);
        // Right is compared against left for descending order; e.g. popularity 80 versus 20 gives
        // a negative result, so the 80 item sorts first.
        return compare != 0 ? compare : kotlin.comparisons.ComparisonsKt.compareValues(((ApiMediaItem) right).getPopularity(), ((ApiMediaItem) left).getPopularity());
    }
}
