/*
 * Orders Map entries ascending by value. Each value is cast to Comparable, so a value that is not
 * Comparable throws ClassCastException.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import java.util.Map;

public final class MapValueComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues((Comparable<?>) ((Map.Entry) t).getValue(), (Comparable<?>) ((Map.Entry) t2).getValue());
    }
}
