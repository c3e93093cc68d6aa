/*
 * Orders map entries by the timestamp of their CacheEntry value, smallest first, so a sort puts
 * the oldest entries at the front.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import java.util.Map;

public final class CacheEntryAgeComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((CacheEntry) ((Map.Entry) left).getValue()).getTimestamp(), ((CacheEntry) ((Map.Entry) right).getValue()).getTimestamp());
    }
}
