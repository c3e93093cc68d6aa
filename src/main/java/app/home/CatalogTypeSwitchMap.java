/*
 * Builds a table that maps CatalogSourceType ordinals to the integers 1 through 12 and publishes
 * it in a single static field. Each entry is written in its own try block, so a constant missing
 * at run time leaves its slot at 0 and the other entries are still filled.
 */
package app.home;

import com.zenvaria.tv.data.model.CatalogSourceType;

public abstract class CatalogTypeSwitchMap {
    /**
     * Its length equals the number of CatalogSourceType constants, and any constant not named in
     * the initializer reads as 0.
     */
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$CatalogSourceType;

    static {
        int[] sourceTypeMap = new int[CatalogSourceType.values().length];
        try {
            sourceTypeMap[CatalogSourceType.ADDON_CATALOG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMap[CatalogSourceType.MDBLIST_PUBLIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // For example, the slot at TMDB_GENRE's ordinal holds 3, whatever that ordinal is, so
            // reordering the enum does not change the mapped values.
            sourceTypeMap[CatalogSourceType.TMDB_GENRE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMap[CatalogSourceType.TMDB_KEYWORD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMap[CatalogSourceType.TMDB_COLLECTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMap[CatalogSourceType.TMDB_PERSON.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMap[CatalogSourceType.TMDB_WATCH_PROVIDER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMap[CatalogSourceType.TMDB_COMPANY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMap[CatalogSourceType.TMDB_DISCOVER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMap[CatalogSourceType.CURATED_IDS.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMap[CatalogSourceType.AWARD_ENTRIES.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypeMap[CatalogSourceType.TMDB_NETWORK.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        // Assigned once, after all twelve writes, so the field only ever refers to the filled
        // table.
        $SwitchMap$com$zenvaria$tv$data$model$CatalogSourceType = sourceTypeMap;
        // The live status table is built but not kept.
        int[] liveStatusMap = new int[LiveStatus.values().length];
        try {
            liveStatusMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LiveStatus confirmedLive = LiveStatus.CONFIRMED_LIVE;
            liveStatusMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            LiveStatus confirmedLive = LiveStatus.CONFIRMED_LIVE;
            liveStatusMap[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
