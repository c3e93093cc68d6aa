/*
 * Enumerates three constants, COMPUTED, SHARED and REUSED; $ENTRIES builds their list once at
 * class load.
 */
package com.zenvaria.tv.data.repository;

import kotlin.enums.EnumEntries;

public enum FetchSource {
    COMPUTED,
    SHARED,
    REUSED;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    FetchSource() {}
}
