/*
 * Builds a table mapping each CalendarTab ordinal to a dense case number: RELEASES to 1, MY_LIST
 * to 2, and any other tab left at 0.
 */
package app.calendar;

import com.zenvaria.tv.data.model.CalendarTab;

/**
 * Ordinal lookup table for switches over {@link CalendarTab}.
 */
public abstract class ContentTypeSwitchMap {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$CalendarTab;

    static {
        // Sized from values(), so every ordinal is a valid index. A constant absent at runtime
        // throws NoSuchFieldError, which is swallowed, so its slot stays 0.
        int[] map = new int[CalendarTab.values().length];
        try {
            map[CalendarTab.RELEASES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[CalendarTab.MY_LIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$model$CalendarTab = map;
    }
}
