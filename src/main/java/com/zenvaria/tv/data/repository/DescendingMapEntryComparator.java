/*
 * Orders Map.Entry objects whose values are DeletionMarker by deletedAt, newest first, because
 * right's value is compared against left's.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import java.util.Map;
import kotlin.comparisons.ComparisonsKt;

public final class DescendingMapEntryComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues(((DeletionMarker) ((Map.Entry) right).getValue()).getDeletedAt(), ((DeletionMarker) ((Map.Entry) left).getValue()).getDeletedAt());
    }
}
