/*
 * Sorts SkipInterval objects by startMs ascending, comparing the boxed Long values with Kotlin's
 * compareValues.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class SkipStartComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(Long.valueOf(((SkipInterval) t).getStartMs()), Long.valueOf(((SkipInterval) t2).getStartMs()));
    }
}
