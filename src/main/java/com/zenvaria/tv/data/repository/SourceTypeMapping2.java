package com.zenvaria.tv.data.repository;

/**
 * Ordinal lookup tables for switches over profile types and catalog source types.
 */
public abstract class SourceTypeMapping2 {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // The array is sized by the enum, so constants not listed below stay 0.
        int[] profileTypeMapping = new int[com.zenvaria.tv.data.model.ProfileType.values().length];
        try {
            // NoSuchFieldError is swallowed so a constant missing at runtime leaves its slot at 0
            // instead of failing class initialization.
            profileTypeMapping[com.zenvaria.tv.data.model.ProfileType.KIDS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            profileTypeMapping[com.zenvaria.tv.data.model.ProfileType.GENERAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = profileTypeMapping;
        // Catalog sources follow the same scheme, taking values 1 to 4 in the listed order.
        int[] sourceTypeMapping = new int[com.zenvaria.tv.data.model.CatalogSourceType.values().length];
        try {
            sourceTypeMapping[com.zenvaria.tv.data.model.CatalogSourceType.TRAKT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMapping[com.zenvaria.tv.data.model.CatalogSourceType.MDBLIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMapping[com.zenvaria.tv.data.model.CatalogSourceType.PREINSTALLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMapping[com.zenvaria.tv.data.model.CatalogSourceType.ADDON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = sourceTypeMapping;
    }
}
