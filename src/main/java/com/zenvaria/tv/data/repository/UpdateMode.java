/*
 * Three update choices, KEEP, SET and REMOVE. $ENTRIES lists them in declaration order.
 */
package com.zenvaria.tv.data.repository;

public enum UpdateMode {
    KEEP,
    SET,
    REMOVE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private UpdateMode() {
    }

}
