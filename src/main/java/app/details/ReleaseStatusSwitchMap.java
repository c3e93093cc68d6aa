/*
 * The lookup array is filled once, in the static initializer, and callers index it by a
 * ReleaseWindow constant's ordinal.
 */
package app.details;

import com.zenvaria.tv.data.repository.ReleaseWindow;

/**
 * Maps each ReleaseWindow (release status) ordinal to a fixed case number from 1 to 10. Switches keyed on these
 * numbers still work if the enum's order changes. Any constant not listed stays 0.
 */
public abstract class ReleaseStatusSwitchMap {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$ReleaseStatus;

    static {
        // The array is sized from values().length, so every ordinal present at run time is a valid
        // index.
        int[] ordinals = new int[ReleaseWindow.values().length];
        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves the
        // others set. For example, if FESTIVAL_ONLY were absent, its slot would stay 0 while 9 and
        // 10 were still stored.
        try {
            ordinals[ReleaseWindow.MOVIE_NOT_RELEASED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseWindow.SERIES_NOT_RELEASED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseWindow.EPISODE_NOT_RELEASED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseWindow.EPISODE_AIRS_TODAY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseWindow.IN_THEATERS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseWindow.THEATRICAL_NO_DIGITAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseWindow.SOURCES_ALL_CAM.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseWindow.FESTIVAL_ONLY.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseWindow.FOREIGN_ONLY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ReleaseWindow.SERIES_FOREIGN_ONLY.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$repository$ReleaseStatus = ordinals;
    }
}
