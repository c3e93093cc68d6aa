/*
 * Extends a given NameTieBreakComparator with a tie-break on the CalendarEntry season number in
 * ascending order, treating a missing season as 0.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.CalendarEntry;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ThenByEpisodeNumberComparator implements Comparator {
    final Comparator comparator;

    public ThenByEpisodeNumberComparator(NameTieBreakComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Object first, Object second) {
        int rank = comparator.compare(first, second);
        if (rank != 0) return rank;
        Integer firstValue = ((CalendarEntry) first).getSeasonNumber();
        // Mapping null to 0 makes an entry without a season tie with season 0, so both sort before
        // season 1 and equal entries keep the primary result of 0.
        if (firstValue == null) firstValue = 0;
        Integer secondValue = ((CalendarEntry) second).getSeasonNumber();
        if (secondValue == null) secondValue = 0;
        return ComparisonsKt.compareValues(firstValue, secondValue);
    }
}
