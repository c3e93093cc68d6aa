/*
 * Maps CatalogSource ordinals to case numbers: TRAKT 1, MDBLIST 2, ADDON 3, PREINSTALLED 4, any
 * other source 0.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.CatalogSource;

public abstract class SourceTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[CatalogSource.values().length];
        // Each store is guarded so a constant missing at run time throws NoSuchFieldError, which
        // is swallowed, leaving its slot at 0.
        try {
            mapping[CatalogSource.TRAKT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CatalogSource.MDBLIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CatalogSource.ADDON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CatalogSource.PREINSTALLED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
