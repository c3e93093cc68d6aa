package com.zenvaria.tv.data.repository;

public enum UpdateMode {
    KEEP,
    SET,
    REMOVE;

    /**
     * values() lists KEEP, SET, REMOVE in declaration order, so reordering the constants changes
     * $ENTRIES.
     */
    private static final dg.a_2 $ENTRIES = androidx.leanback.transition.c_2.n(values());

    private UpdateMode() {
    }

}
