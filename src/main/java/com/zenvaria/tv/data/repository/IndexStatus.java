/*
 * Four index outcomes, READY, NOT_INDEXED, UNAVAILABLE and ERROR, with Kotlin entries cached once.
 */
package com.zenvaria.tv.data.repository;

public enum IndexStatus {
    READY, NOT_INDEXED, UNAVAILABLE, ERROR;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    IndexStatus() {
    }
}
