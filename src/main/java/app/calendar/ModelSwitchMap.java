/*
 * Builds two static lookup arrays, filled once on first use, that turn model enum constants into
 * case numbers starting at 1; unwritten slots read 0. Each write is guarded by its own
 * NoSuchFieldError catch, so a constant absent at run time leaves only its own slot unset.
 */
package app.calendar;

import com.zenvaria.tv.data.model.CalendarTab;
import com.zenvaria.tv.data.model.ReleaseEventType;

// Ordinal lookup tables for switches over the model enums.
public abstract class ModelSwitchMap {
    /**
     * Sized and indexed by CalendarTab: RELEASES maps to 1, MY_LIST to 2, and any other tab to 0.
     */
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$CalendarSource;
    /**
     * ReleaseEventType by ordinal: CINEMA 1, STREAMING 2, PHYSICAL 3, MOVIE_ON_TV 4, MOVIE 5,
     * SERIES_PREMIERE 6, SEASON_PREMIERE 7, NEW_EPISODE 8.
     */
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$ReleaseType;

    static {
        int[] sourceMap = new int[CalendarTab.values().length];

        try {
            sourceMap[CalendarTab.RELEASES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            sourceMap[CalendarTab.MY_LIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$com$zenvaria$tv$data$model$CalendarSource = sourceMap;
        int[] typeMap = new int[ReleaseEventType.values().length];

        try {
            typeMap[ReleaseEventType.CINEMA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeMap[ReleaseEventType.STREAMING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeMap[ReleaseEventType.PHYSICAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeMap[ReleaseEventType.MOVIE_ON_TV.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeMap[ReleaseEventType.MOVIE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeMap[ReleaseEventType.SERIES_PREMIERE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeMap[ReleaseEventType.SEASON_PREMIERE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeMap[ReleaseEventType.NEW_EPISODE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$com$zenvaria$tv$data$model$ReleaseType = typeMap;
    }
}
