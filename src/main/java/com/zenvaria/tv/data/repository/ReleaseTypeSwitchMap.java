/*
 * Maps each ReleaseEventType ordinal to a case number for switches over that enum, from CINEMA as
 * 1 through PHYSICAL as 8 in the order listed.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.ReleaseEventType;

public abstract class ReleaseTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized to the enum's constant count so every ordinal has a slot, and a
        // constant not assigned below keeps 0.
        int[] iArr = new int[ReleaseEventType.values().length];
        // Each assignment sits in its own try, so a constant that no longer exists raises
        // NoSuchFieldError and leaves only its own slot at 0 instead of failing class
        // initialisation.
        try {
            iArr[ReleaseEventType.CINEMA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ReleaseEventType.STREAMING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ReleaseEventType.SERIES_PREMIERE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ReleaseEventType.SEASON_PREMIERE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ReleaseEventType.NEW_EPISODE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ReleaseEventType.MOVIE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ReleaseEventType.MOVIE_ON_TV.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[ReleaseEventType.PHYSICAL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
    }
}
