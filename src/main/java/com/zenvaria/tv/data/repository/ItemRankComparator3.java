/*
 * Orders EpgProgram entries by getStartTime ascending, so earlier programs come first, using
 * Kotlin's Intrinsics.compare.
 */
package com.zenvaria.tv.data.repository;

import kotlin.jvm.internal.Intrinsics;
import com.zenvaria.tv.data.model.EpgProgram;
import java.util.Comparator;

public final class ItemRankComparator3 implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return Intrinsics.compare(((EpgProgram) first).getStartTime(), ((EpgProgram) second).getStartTime());
    }
}
