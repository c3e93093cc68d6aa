package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.ContentFilterMode;

public abstract class RatingSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from values(), so any constant not listed below keeps 0 and matches no case.
        int[] mapping = new int[ContentFilterMode.values().length];
        // Case numbers 1 to 3 follow this order; the switch that reads this table depends on it.
        mapping[ContentFilterMode.DISABLED.ordinal()] = 1;
        mapping[ContentFilterMode.INCLUDE_UNKNOWN.ordinal()] = 2;
        mapping[ContentFilterMode.CONFIRMED_ONLY.ordinal()] = 3;
        $EnumSwitchMapping$0 = mapping;
    }
}
