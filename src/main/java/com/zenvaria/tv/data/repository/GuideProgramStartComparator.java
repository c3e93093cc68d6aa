/*
 * Sorts EpgProgram values by start time in ascending order, so the earliest program comes first.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.EpgProgram;
import java.util.Comparator;

public final class GuideProgramStartComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((EpgProgram) left).getStartTime(), ((EpgProgram) right).getStartTime());
    }
}
