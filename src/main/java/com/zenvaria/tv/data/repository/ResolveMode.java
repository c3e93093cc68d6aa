/*
 * Three resolution modes; entries lists DIRECT, CHOOSE and MISSING in declaration order.
 */
package com.zenvaria.tv.data.repository;

public enum ResolveMode {
    DIRECT,
    CHOOSE,
    MISSING;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    ResolveMode() {
    }
}
