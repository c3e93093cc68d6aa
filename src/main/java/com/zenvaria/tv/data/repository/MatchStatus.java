/*
 * Six match states in fixed order, with ENTRIES holding them as Kotlin EnumEntries.
 */
package com.zenvaria.tv.data.repository;

import kotlin.enums.EnumEntriesKt;

public enum MatchStatus {
    SCHEDULED,
    LIVE,
    FINISHED,
    POSTPONED,
    CANCELLED,
    INTERRUPTED;

    private static final kotlin.enums.EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
