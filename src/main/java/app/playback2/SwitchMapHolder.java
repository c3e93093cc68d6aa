/*
 * Both tables are built once in the static initializer, each sized to its enum's values() count.
 * Constants without an assignment keep the default 0.
 */
package app.playback2;

import com.zenvaria.tv.data.model.MatchLevel;
import com.zenvaria.tv.data.model.MediaType;

// Maps enum ordinals to the case numbers used by switch statements
public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$MediaType;
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$MatchStrategy;

    static {
        int[] mediaTypes = new int[MediaType.values().length];
        // Each assignment has its own try, so a constant missing at run time raises a
        // NoSuchFieldError that is swallowed. That slot stays 0 while the other slots are still
        // filled.
        try {
            mediaTypes[MediaType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mediaTypes[MediaType.TV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$model$MediaType = mediaTypes;
        // The MatchLevel table is stored in a field named for MatchStrategy. PROVIDER_ID,
        // TITLE_AND_YEAR and EXACT_TITLE_NO_PROVIDER_YEAR get 1, 2 and 3.
        int[] matchStrategies = new int[MatchLevel.values().length];
        try {
            matchStrategies[MatchLevel.PROVIDER_ID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            matchStrategies[MatchLevel.TITLE_AND_YEAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            matchStrategies[MatchLevel.EXACT_TITLE_NO_PROVIDER_YEAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$model$MatchStrategy = matchStrategies;
    }
}
