package com.zenvaria.tv.data.repository;

import androidx.leanback.transition.c_2;

public enum ProtectionMode {
    UNCHANGED,
    PROTECT,
    NOT_STRICT;

    /**
     * ENTRIES follows declaration order, so inserting a constant shifts later ordinals and ENTRIES
     * positions.
     */
    private static final dg.a_2 ENTRIES = c_2.n(values());
}
