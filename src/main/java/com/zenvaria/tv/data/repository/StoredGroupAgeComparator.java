/*
 * Orders map entries by their StoredGroup's updatedAtMs, least recently updated first, so a sort
 * puts the oldest groups at the front.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import java.util.Map;

public final class StoredGroupAgeComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((StoredGroup) ((Map.Entry) left).getValue()).getUpdatedAtMs(), ((StoredGroup) ((Map.Entry) right).getValue()).getUpdatedAtMs());
    }
}
