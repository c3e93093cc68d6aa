/*
 * Sorts Map.Entry objects whose values are LabelStats by getUpdatedAtMs, ascending, so the oldest
 * update comes first.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import java.util.Map;
import kotlin.comparisons.ComparisonsKt;

public final class MapEntryValueComparator2 implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues(((LabelStats) ((Map.Entry) left).getValue()).getUpdatedAtMs(), ((LabelStats) ((Map.Entry) right).getValue()).getUpdatedAtMs());
    }
}
