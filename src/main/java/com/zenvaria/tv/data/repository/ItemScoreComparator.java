/*
 * Orders EpgProgram values by start time, earliest first.
 */
package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;
import com.zenvaria.tv.data.model.EpgProgram;

import java.util.Comparator;

public final class ItemScoreComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        // Compares a before b, so the order is ascending by start time.
        return ComparisonsKt.compareValues(((EpgProgram) a).getStartTime(), ((EpgProgram) b).getStartTime());
    }
}
