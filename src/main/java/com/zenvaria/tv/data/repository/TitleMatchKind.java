/*
 * Seven kinds of title match, running from SAME to DIFFERENT in declaration order.
 */
package com.zenvaria.tv.data.repository;

public enum TitleMatchKind {
    SAME,
    SUBSET,
    PARTIAL,
    EXTRA_BEFORE,
    EXTRA_AFTER,
    OTHER_PART,
    DIFFERENT;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
