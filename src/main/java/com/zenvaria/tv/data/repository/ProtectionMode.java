/*
 * Three protection modes in fixed order, listed in ENTRIES.
 */
package com.zenvaria.tv.data.repository;

import kotlin.enums.EnumEntriesKt;

public enum ProtectionMode {
    UNCHANGED,
    PROTECT,
    NOT_STRICT;

    private static final kotlin.enums.EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
