/*
 * Two constants, PLAYLIST and EPG. ENTRIES wraps values() as a Kotlin EnumEntries list.
 */
package com.zenvaria.tv.data.repository;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum SourceKind {
    PLAYLIST,
    EPG;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    SourceKind() {
    }
}
