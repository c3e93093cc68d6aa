/*
 * Two ordinal lookup tables filled once when the class loads, one for AudienceType constants and
 * one for CatalogSource constants.
 */
package com.zenvaria.tv.data.repository;

/**
 * Ordinal lookup tables for switches over profile types and catalog source types.
 */
public abstract class SourceTypeMapping2 {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // KIDS maps to 1 and GENERAL to 2; any other AudienceType keeps the default 0.
        int[] profileTypeMapping = new int[com.zenvaria.tv.data.model.AudienceType.values().length];
        // A constant absent at run time raises NoSuchFieldError, which is swallowed so its slot
        // stays 0 rather than failing class setup.
        try {
            profileTypeMapping[com.zenvaria.tv.data.model.AudienceType.KIDS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            profileTypeMapping[com.zenvaria.tv.data.model.AudienceType.GENERAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = profileTypeMapping;
        // TRAKT gets 1, MDBLIST 2, PREINSTALLED 3, ADDON 4; any other CatalogSource reads 0, so if
        // ADDON had ordinal 0, slot 0 would hold 4.
        int[] sourceTypeMapping = new int[com.zenvaria.tv.data.model.CatalogSource.values().length];
        try {
            sourceTypeMapping[com.zenvaria.tv.data.model.CatalogSource.TRAKT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMapping[com.zenvaria.tv.data.model.CatalogSource.MDBLIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMapping[com.zenvaria.tv.data.model.CatalogSource.PREINSTALLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMapping[com.zenvaria.tv.data.model.CatalogSource.ADDON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = sourceTypeMapping;
    }
}
