package com.zenvaria.tv.data.repository;

import androidx.leanback.transition.c_2;

public enum MatchStatus {
    SCHEDULED,
    LIVE,
    FINISHED,
    POSTPONED,
    CANCELLED,
    INTERRUPTED;

    /**
     * ENTRIES keeps declaration order, so SCHEDULED through INTERRUPTED order matters to ordinal
     * users.
     */
    private static final dg.a_2 ENTRIES = c_2.n(values());
}
