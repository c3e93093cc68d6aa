/*
 * Lists six match phases, with UNKNOWN last, and keeps them in an EnumEntries list.
 */
package com.zenvaria.tv.data.repository;

public enum MatchPeriod {
    FIRST_HALF,
    HALF_TIME,
    SECOND_HALF,
    EXTRA_TIME,
    PENALTIES,
    UNKNOWN;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
