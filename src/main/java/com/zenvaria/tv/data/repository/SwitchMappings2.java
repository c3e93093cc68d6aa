/*
 * Builds three int tables, once when the class is initialized, that turn the ordinal of a
 * BrowseCategory, CatalogRowType or CatalogKind constant into a small case number for a switch
 * elsewhere. Each table is as long as its enum's values(), and any ordinal not set below stays 0,
 * which matches no numbered case. The tables are public and are filled only in the static block.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.CatalogRowType;
import com.zenvaria.tv.data.model.BrowseCategory;
import com.zenvaria.tv.data.model.CatalogKind;

// Ordinal lookup tables used when switching over the collection enums.
public abstract class SwitchMappings2 {
    /**
     * Indexed by BrowseCategory ordinal, from FEATURED giving 1 through STUDIO giving 8.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Indexed by CatalogRowType ordinal: COLLECTION gives 1, COLLECTION_RAIL gives 2, and any
     * other constant gives 0.
     */
    public static final int[] $EnumSwitchMapping$1;
    /**
     * Indexed by CatalogKind ordinal, from ADDON_CATALOG giving 1 through TMDB_NETWORK giving 12.
     */
    public static final int[] $EnumSwitchMapping$2;

    static {
        int[] groupMapping = new int[BrowseCategory.values().length];
        // Each assignment has its own try. If a constant is absent from the enum at run time,
        // NoSuchFieldError is raised for that entry alone. The other entries are still set, and
        // the missing constant's slot stays 0.
        try {
            groupMapping[BrowseCategory.FEATURED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            groupMapping[BrowseCategory.SERVICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            groupMapping[BrowseCategory.GENRE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            groupMapping[BrowseCategory.DECADE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            groupMapping[BrowseCategory.FRANCHISE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            groupMapping[BrowseCategory.NETWORK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            groupMapping[BrowseCategory.AWARD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            groupMapping[BrowseCategory.STUDIO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = groupMapping;
        // Sized from CatalogRowType.values(), so if the enum has more than the two named
        // constants, the extra ordinals stay at 0.
        int[] displayMapping = new int[CatalogRowType.values().length];
        try {
            displayMapping[CatalogRowType.COLLECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            displayMapping[CatalogRowType.COLLECTION_RAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = displayMapping;
        int[] sourceMapping = new int[CatalogKind.values().length];
        try {
            sourceMapping[CatalogKind.ADDON_CATALOG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sourceMapping[CatalogKind.TMDB_GENRE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sourceMapping[CatalogKind.TMDB_PERSON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sourceMapping[CatalogKind.TMDB_COLLECTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sourceMapping[CatalogKind.TMDB_KEYWORD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            sourceMapping[CatalogKind.TMDB_WATCH_PROVIDER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            sourceMapping[CatalogKind.TMDB_COMPANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            sourceMapping[CatalogKind.TMDB_DISCOVER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            sourceMapping[CatalogKind.CURATED_IDS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            sourceMapping[CatalogKind.MDBLIST_PUBLIC.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            sourceMapping[CatalogKind.AWARD_ENTRIES.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            sourceMapping[CatalogKind.TMDB_NETWORK.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = sourceMapping;
    }
}
