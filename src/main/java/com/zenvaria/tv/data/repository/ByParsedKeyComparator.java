/*
 * Orders calendar entries by the code CalendarReleaseUtils.kindCode gives their kind, smallest
 * code first, so entries of one kind end up next to each other.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.CalendarEntry;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ByParsedKeyComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        return ComparisonsKt.compareValues(CalendarReleaseUtils.kindCode(((CalendarEntry) o).getKind()), CalendarReleaseUtils.kindCode(((CalendarEntry) o1).getKind()));
    }
}
