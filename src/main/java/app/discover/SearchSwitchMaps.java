/*
 * Builds ordinal lookup tables in a static initializer, catching NoSuchFieldError on each store. A
 * constant that is absent at run time then leaves its slot at 0 instead of failing initialisation.
 * The mode table is filled by position. The destination table is filled by DpadAction ordinal and
 * published through the single static field.
 */
package app.discover;

import app.playback3.DpadAction;

// Ordinal lookup tables used by switch statements over enums.
public abstract class SearchSwitchMaps {
    /**
     * Maps a DpadAction ordinal to case numbers 1 to 6; destinations not listed keep 0 and
     * take the default branch.
     */
    public static final int[] $SwitchMap$app$navigation$NavDestination;

    static {
        // Positional fill: slot 4 gets 1, slot 3 gets 2, slot 1 gets 3, slot 0 gets 4 and slot 2
        // gets 5. The SIDEBAR reads in the blocks below do not change these values.
        int[] modeMap = new int[SearchMode.values().length];
        try {
            modeMap[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SearchMode mode = SearchMode.SIDEBAR;
            modeMap[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SearchMode mode = SearchMode.SIDEBAR;
            modeMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SearchMode mode = SearchMode.SIDEBAR;
            modeMap[0] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SearchMode mode = SearchMode.SIDEBAR;
            modeMap[2] = 5;
        } catch (NoSuchFieldError e) {}
        // Sized from DpadAction.values(), so every action ordinal indexes safely.
        int[] destinationMap = new int[DpadAction.values().length];
        try {
            destinationMap[DpadAction.SEARCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            destinationMap[DpadAction.HOME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            destinationMap[DpadAction.WATCHLIST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            destinationMap[DpadAction.CALENDAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            destinationMap[DpadAction.TV.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            destinationMap[DpadAction.SETTINGS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Assigned only after all six stores, so readers never see a partly filled table.
        $SwitchMap$app$navigation$NavDestination = destinationMap;
    }
}
