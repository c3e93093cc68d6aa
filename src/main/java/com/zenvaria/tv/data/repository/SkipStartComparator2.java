/*
 * Orders SkipInterval values by getStartMs ascending, so the earliest-starting interval comes
 * first.
 */
package com.zenvaria.tv.data.repository;

import kotlin.jvm.internal.Intrinsics;
import java.util.Comparator;

public final class SkipStartComparator2 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return Intrinsics.compare(((SkipInterval) first).getStartMs(), ((SkipInterval) second).getStartMs());
    }
}
