/*
 * Orders EpgProgram objects by start time, earliest first; compareValues puts a null start time
 * before any non-null one.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.EpgProgram;

import java.util.Comparator;

public final class ValueComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((EpgProgram) obj).getStartTime(), ((EpgProgram) obj2).getStartTime());
    }
}
