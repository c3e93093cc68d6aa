/*
 * Three sort modes in fixed order, listed in ENTRIES.
 */
package com.zenvaria.tv.data.repository;

import kotlin.enums.EnumEntriesKt;

public enum SortMode {
    DEFAULT,
    AZ,
    ZA;

    private static final kotlin.enums.EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
