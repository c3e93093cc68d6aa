/*
 * Builds a table from SourceCheckMode ordinals to the switch case numbers 1, 2 and 3, filled once
 * when the class is initialised.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.SourceCheckMode;

public abstract class RatingSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from values().length, so any mode not listed below keeps the default entry 0.
        int[] mapping = new int[SourceCheckMode.values().length];
        mapping[SourceCheckMode.DISABLED.ordinal()] = 1;
        mapping[SourceCheckMode.INCLUDE_UNKNOWN.ordinal()] = 2;
        mapping[SourceCheckMode.CONFIRMED_ONLY.ordinal()] = 3;
        $EnumSwitchMapping$0 = mapping;
    }
}
