/*
 * Orders Map entries by their Long values ascending. Both values are unboxed for the comparison,
 * so a null value throws NullPointerException.
 */
package com.zenvaria.tv.data.repository;

import kotlin.jvm.internal.Intrinsics;
import java.util.Comparator;
import java.util.Map;

public final class LongEntryValueComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return Intrinsics.compare((Long) ((Map.Entry) first).getValue(), (Long) ((Map.Entry) second).getValue());
    }
}
