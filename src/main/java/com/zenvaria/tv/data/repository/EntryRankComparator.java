/*
 * Orders Map entries whose values are StoredSource by getUpdatedAtMs ascending, so the entry
 * updated longest ago sorts first.
 */
package com.zenvaria.tv.data.repository;

import kotlin.jvm.internal.Intrinsics;
import java.util.Comparator;
import java.util.Map;

public final class EntryRankComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return Intrinsics.compare(((StoredSource) ((Map.Entry) first).getValue()).getUpdatedAtMs(), ((StoredSource) ((Map.Entry) second).getValue()).getUpdatedAtMs());
    }
}
