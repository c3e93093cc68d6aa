/*
 * A three-valued choice of page backend, with its entries exposed through Kotlin EnumEntries.
 */
package com.zenvaria.tv.data.repository;

public enum PageBackend {
    AUTO,
    RANKED,
    LEGACY;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
