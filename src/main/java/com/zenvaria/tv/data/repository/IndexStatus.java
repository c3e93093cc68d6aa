package com.zenvaria.tv.data.repository;

public enum IndexStatus {
    /**
     * Declaration order fixes the ordinals, so reordering changes any stored ordinal values.
     */
    READY, NOT_INDEXED, UNAVAILABLE, ERROR;

    private static final dg.a_2 $ENTRIES = androidx.leanback.transition.c_2.n(values());

    IndexStatus() {
    }
}
