package app.home;

import app.playback3.DpadAction;

// Maps DpadAction ordinals to switch branch indices.
public abstract class WatchTabMapping {
    /**
     * Indexed by DpadAction ordinal. Entries not set below stay 0, so a switch over this table sends
     * them to its default branch.
     */
    public static final int[] $SwitchMap$app$navigation$NavItem;

    static {
        int[] is = new int[DpadAction.values().length];
        // Each NoSuchFieldError is caught, so the table still builds when a listed constant is
        // absent at runtime.
        try {
            is[DpadAction.SEARCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[DpadAction.HOME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[DpadAction.WATCHLIST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[DpadAction.CALENDAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[DpadAction.TV.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[DpadAction.SETTINGS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$navigation$NavItem = is;
    }
}
