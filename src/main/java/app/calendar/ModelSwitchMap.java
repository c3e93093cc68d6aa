package app.calendar;

import com.zenvaria.tv.data.model.CalendarSource;
import com.zenvaria.tv.data.model.ReleaseType;

// Ordinal lookup tables for switches over the model enums.
public abstract class ModelSwitchMap {
    /**
     * Each array maps an enum ordinal to a 1-based case number. Ordinals that are not listed stay
     * 0.
     */
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$CalendarSource;
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$ReleaseType;

    static {
        // The array is sized from values(), so every ordinal is in range.
        int[] sourceMap = new int[CalendarSource.values().length];

        // Each entry has its own try. If a constant is missing at run time, the NoSuchFieldError
        // leaves only that slot at 0 and the others are still filled.
        try {
            sourceMap[CalendarSource.RELEASES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            sourceMap[CalendarSource.MY_LIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$com$zenvaria$tv$data$model$CalendarSource = sourceMap;
        int[] typeMap = new int[ReleaseType.values().length];

        try {
            typeMap[ReleaseType.CINEMA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeMap[ReleaseType.STREAMING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeMap[ReleaseType.PHYSICAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeMap[ReleaseType.MOVIE_ON_TV.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeMap[ReleaseType.MOVIE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeMap[ReleaseType.SERIES_PREMIERE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeMap[ReleaseType.SEASON_PREMIERE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            typeMap[ReleaseType.NEW_EPISODE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$com$zenvaria$tv$data$model$ReleaseType = typeMap;
    }
}
