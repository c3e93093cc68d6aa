package com.zenvaria.tv.data.repository;

import androidx.leanback.transition.c_2;

public enum SortMode {
    DEFAULT,
    AZ,
    ZA;

    /**
     * values() is taken once when the class loads, so reordering constants changes both ordinal()
     * and ENTRIES order.
     */
    private static final dg.a_2 ENTRIES = c_2.n(values());
}
