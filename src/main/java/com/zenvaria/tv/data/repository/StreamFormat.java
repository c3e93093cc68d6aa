/*
 * Stream container formats HLS, TS and UNKNOWN; ENTRIES wraps values() as Kotlin EnumEntries.
 */
package com.zenvaria.tv.data.repository;

public enum StreamFormat {
    HLS,
    TS,
    UNKNOWN;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
