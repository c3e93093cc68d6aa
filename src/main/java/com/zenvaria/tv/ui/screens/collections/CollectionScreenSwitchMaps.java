/*
 * Builds five static int arrays, one per enum, that turn an enum constant's ordinal into a small
 * 1-based case number and leave 0 for any constant not listed. The static initializer runs once,
 * when the class is first loaded. It fills each array in turn and then publishes it into its
 * public final field. Each write sits in its own try that swallows NoSuchFieldError, so one absent
 * constant leaves only its own slot at 0 and the other slots are still filled.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.CollectionSource;
import com.zenvaria.tv.data.model.CollectionType;
import com.zenvaria.tv.data.repository.CollectionKey;
import com.zenvaria.tv.data.repository.OrderingMode;

import ui.Destination;

// Ordinal lookup tables used by switches over enums.
public abstract class CollectionScreenSwitchMaps {
    /**
     * Indexed by CollectionCategory ordinal. Index 0 maps to 1 and index 1 maps to 2; both are
     * written by fixed position, not by named constant.
     */
    public static final int[] $SwitchMap$com$zenvaria$tv$ui$screens$collections$CollectionCategory;
    /**
     * Maps RANKED to 1, LEGACY to 2 and AUTO to 3. A lookup with any other OrderingMode ordinal
     * gives 0.
     */
    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$OrderingMode;
    /**
     * Indexed by CollectionFilter ordinal, with positions 0 to 4 mapping to 1 to 5 in order.
     */
    public static final int[] $SwitchMap$com$zenvaria$tv$ui$screens$collections$CollectionFilter;
    /**
     * Maps SEARCH, HOME, WATCHLIST, CALENDAR, TV and SETTINGS to 1 through 6 in that order,
     * whatever their declared ordinals are.
     */
    public static final int[] $SwitchMap$ui$Destination;
    /**
     * Maps FEATURED, SERVICE, GENRE, DECADE, FRANCHISE, NETWORK, AWARD and STUDIO to 1 through 8.
     * For example, if STUDIO were declared first, slot 0 would hold 8.
     */
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$CollectionType;

    static {
        // Sized from values(), so every ordinal of the enum has a slot and each slot starts at 0.
        int[] categoryMap = new int[CollectionCategory.values().length];
        try {
            // Writes index 0 directly, so CollectionCategory needs at least two constants. With
            // fewer, the index write throws ArrayIndexOutOfBoundsException, which the
            // NoSuchFieldError handler does not catch, and class initialization fails.
            categoryMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CollectionCategory category = CollectionCategory.MOVIES;
            categoryMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        int[] sourceMap = new int[CollectionSource.values().length];
        try {
            sourceMap[CollectionSource.TMDB_COLLECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zenvaria$tv$ui$screens$collections$CollectionCategory = categoryMap;
        int[] orderingMap = new int[OrderingMode.values().length];
        try {
            // Writing by ordinal() ties each number to the constant's name, so reordering
            // OrderingMode's constants does not change which case each one reaches.
            orderingMap[OrderingMode.RANKED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            orderingMap[OrderingMode.LEGACY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            orderingMap[OrderingMode.AUTO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zenvaria$tv$data$repository$OrderingMode = orderingMap;
        // Filled by fixed indices 0 to 4, so CollectionFilter must declare at least five constants
        // or class loading fails with an index error.
        int[] filterMap = new int[CollectionFilter.values().length];
        try {
            filterMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CollectionFilter filter = CollectionFilter.TV;
            filterMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CollectionFilter filter = CollectionFilter.TV;
            filterMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            CollectionFilter filter = CollectionFilter.TV;
            filterMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            CollectionFilter filter = CollectionFilter.TV;
            filterMap[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        int[] keyMap = new int[CollectionKey.values().length];
        try {
            keyMap[CollectionKey.MY_LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            keyMap[CollectionKey.HISTORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zenvaria$tv$ui$screens$collections$CollectionFilter = filterMap;
        int[] destinationMap = new int[Destination.values().length];
        try {
            destinationMap[Destination.SEARCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            destinationMap[Destination.HOME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            destinationMap[Destination.WATCHLIST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            destinationMap[Destination.CALENDAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            destinationMap[Destination.TV.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            destinationMap[Destination.SETTINGS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ui$Destination = destinationMap;
        int[] typeMap = new int[CollectionType.values().length];
        try {
            typeMap[CollectionType.FEATURED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeMap[CollectionType.SERVICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeMap[CollectionType.GENRE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeMap[CollectionType.DECADE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeMap[CollectionType.FRANCHISE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeMap[CollectionType.NETWORK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeMap[CollectionType.AWARD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeMap[CollectionType.STUDIO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zenvaria$tv$data$model$CollectionType = typeMap;
    }
}
