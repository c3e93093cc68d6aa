/*
 * Sorts EpgProgram items by getStartTime, ascending; compareValues puts a null start time before
 * any other value.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.EpgProgram;
import java.util.Comparator;

/** Orders programs by sort key, ascending. */
public final class ItemRankComparator implements Comparator<EpgProgram> {
    @Override
    public final int compare(EpgProgram first, EpgProgram second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(first.getStartTime(), second.getStartTime());
    }
}
