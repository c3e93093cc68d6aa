/*
 * Orders LibraryHistoryTitle values by a ThenByComparator2 first and only consults ids when that
 * comparator reports a tie, so titles that would otherwise be equal still get a fixed order.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * Chains a primary comparator with an ID ascending comparator for stable ordering.
 */
public final class ChainedComparator implements Comparator<LibraryHistoryTitle> {

    final Comparator<LibraryHistoryTitle> thenByComparator;

    public ChainedComparator(ThenByComparator2 thenByComparator) {
        this.thenByComparator = thenByComparator;
    }

    @Override
    public int compare(LibraryHistoryTitle o1, LibraryHistoryTitle o2) {
        int result = thenByComparator.compare(o1, o2);
        if (result != 0) {
            return result;
        }

        // Kotlin compareValues sorts a null id before any non-null id, and two null ids count as
        // equal.
        return ComparisonsKt.compareValues(o1.getId(), o2.getId());
    }
}
