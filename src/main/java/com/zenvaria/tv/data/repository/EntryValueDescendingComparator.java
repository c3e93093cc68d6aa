/*
 * Orders map entries by numeric value read as a long, largest first; e.g. values 5 and 9 put the 9
 * entry first.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueDescendingComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((Number) ((Map.Entry) right).getValue()).longValue(), ((Number) ((Map.Entry) left).getValue()).longValue());
    }
}
