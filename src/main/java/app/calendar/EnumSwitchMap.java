/*
 * Builds static lookup arrays that map enum constants to small case numbers starting at 1, filled
 * once when the class is first used. The Lifecycle.Event and DpadAction tables are indexed by
 * ordinal, while the CalendarControl and CalendarFocusZone tables are written at fixed positions.
 * Any slot not written keeps Java's default 0. Each write sits in its own try block catching
 * NoSuchFieldError, so a constant missing at run time leaves only its slot at 0 and the rest still
 * fill.
 */
package app.calendar;

import androidx.lifecycle.Lifecycle;
import app.playback3.DpadAction;
import com.zenvaria.tv.data.model.ReleaseEventType;

// Ordinal lookup tables for switches over lifecycle, screen and calendar enums.
public abstract class EnumSwitchMap {
    /**
     * ON_RESUME maps to 1 and ON_PAUSE to 2; every other event reads 0.
     */
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;
    /**
     * Sized and indexed by DpadAction: SEARCH 1, HOME 2, WATCHLIST 3, CALENDAR 4, TV 5, SETTINGS
     * 6, others 0.
     */
    public static final int[] $SwitchMap$app$playback3$AppScreen;
    public static final int[] $SwitchMap$app$calendar$CalendarCategory;
    /**
     * Receives the CalendarFocusZone table, whose positions 0 to 3 hold 1 to 4.
     */
    public static final int[] $SwitchMap$app$calendar$Mode;

    static {
        int[] eventMap = new int[Lifecycle.Event.values().length];

        try {
            eventMap[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            eventMap[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$androidx$lifecycle$Lifecycle$Event = eventMap;
        int[] screenMap = new int[DpadAction.values().length];

        try {
            screenMap[DpadAction.SEARCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            screenMap[DpadAction.HOME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            screenMap[DpadAction.WATCHLIST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            screenMap[DpadAction.CALENDAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            screenMap[DpadAction.TV.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            screenMap[DpadAction.SETTINGS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$app$playback3$AppScreen = screenMap;
        int[] categoryMap = new int[CalendarControl.values().length];

        // CalendarControl slots are written at fixed indices, not by ordinal, so they follow
        // declaration order. If the enum has fewer constants than slots written, the
        // ArrayIndexOutOfBoundsException is not caught here.
        try {
            categoryMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            CalendarControl category = CalendarControl.RELEASES;
            categoryMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            CalendarControl category = CalendarControl.RELEASES;
            categoryMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            CalendarControl category = CalendarControl.RELEASES;
            categoryMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            CalendarControl category = CalendarControl.RELEASES;
            categoryMap[4] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            CalendarControl category = CalendarControl.RELEASES;
            categoryMap[5] = 6;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$app$calendar$CalendarCategory = categoryMap;
        // Sized by CalendarFocusZone; as with the category table, positions are fixed, so the zone
        // at ordinal 0 maps to 1, ordinal 1 to 2, and so on up to ordinal 3.
        int[] modeMap = new int[CalendarFocusZone.values().length];

        try {
            modeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            // Reading TOP_BAR inside the try means a missing constant throws NoSuchFieldError and
            // skips only this slot's write.
            CalendarFocusZone mode = CalendarFocusZone.TOP_BAR;
            modeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            CalendarFocusZone mode = CalendarFocusZone.TOP_BAR;
            modeMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            CalendarFocusZone mode = CalendarFocusZone.TOP_BAR;
            modeMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }

        // Sized by ReleaseEventType and filled by ordinal from CINEMA 1 through NEW_EPISODE 8, in
        // the same order as the ReleaseType table in ModelSwitchMap.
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

        $SwitchMap$app$calendar$Mode = modeMap;
    }
}
