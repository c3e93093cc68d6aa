/*
 * Maps MatchLevel ordinals to case numbers: PROVIDER_ID to 1, TITLE_AND_YEAR to 2, and every other
 * constant to 0.
 */
package com.zenvaria.tv.data.repository;

/**
 * Ordinal lookup table for switches over match modes.
 */
public abstract class SearchModeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] matchModeMapping = new int[com.zenvaria.tv.data.model.MatchLevel.values().length];
        // A constant absent at run time raises NoSuchFieldError, which is swallowed so its slot
        // stays 0.
        try {
            matchModeMapping[com.zenvaria.tv.data.model.MatchLevel.PROVIDER_ID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            matchModeMapping[com.zenvaria.tv.data.model.MatchLevel.TITLE_AND_YEAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = matchModeMapping;
    }
}
