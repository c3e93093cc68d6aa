/*
 * Four possible outcomes of a sync attempt, exposed through Kotlin EnumEntries.
 */
package com.zenvaria.tv.data.repository;

public enum SyncStatus {
    RESTORED,
    UNCHANGED,
    NO_BACKUP,
    FAILED;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
