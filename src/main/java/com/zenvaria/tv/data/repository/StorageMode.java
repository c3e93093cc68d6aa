package com.zenvaria.tv.data.repository;

public enum StorageMode {
    RAW("raw"),
    UNIFIED("unified");

    private static final dg.a_2 entries = androidx.leanback.transition.c_2.n(values());

    public static final StorageModeCompanion Companion = new StorageModeCompanion();

    /**
     * This is the stored text; renaming a constant does not change it.
     */
    private final String storageValue;

    StorageMode(String storage) {
        this.storageValue = storage;
    }

    public final String getStorageValue() {
        return storageValue;
    }
}
