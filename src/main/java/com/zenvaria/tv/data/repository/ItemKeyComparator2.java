/*
 * Sorts EpgProgram items by start time ascending, comparing the boxed Long values with Kotlin's
 * compareValues, so earlier programs come first.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.EpgProgram;
import java.util.Comparator;

public final class ItemKeyComparator2 implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(Long.valueOf(((EpgProgram) t).getStartTime()), Long.valueOf(((EpgProgram) t2).getStartTime()));
    }
}
