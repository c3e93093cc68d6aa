/*
 * Two storage modes, each carrying the string that getStorageValue returns: "raw" or "unified".
 */
package com.zenvaria.tv.data.repository;

public enum StorageMode {
    RAW("raw"),
    UNIFIED("unified");

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static final StorageModeCompanion Companion = new StorageModeCompanion();

    /**
     * Set once per constant in the constructor; RAW and UNIFIED hold different values.
     */
    private final String storageValue;

    StorageMode(String storage) {
        this.storageValue = storage;
    }

    public final String getStorageValue() {
        return storageValue;
    }
}
