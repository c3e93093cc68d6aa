/*
 * Builds three int arrays once, at class load, mapping the ordinals of MenuAction, FocusSection
 * and NavDestination to case numbers starting at 1. Each array is sized to its enum's value count.
 * Every store sits in its own try that catches NoSuchFieldError, so a failed store leaves that
 * slot at 0 while the others still fill in.
 */
package app.details;

import app.playback3.NavDestination;

// Ordinal-to-case tables used by switches over enums.
public abstract class EnumSwitchMaps {
    /**
     * Slots 0 through 6 hold 1 through 7, so ordinal n maps to case n+1. A 0 means the ordinal has
     * no case.
     */
    public static final int[] $SwitchMap$app$details$MenuAction;

    static {
        int[] actionMap = new int[MenuAction.values().length];
        try {
            // The MenuAction and FocusSection stores use fixed indices rather than ordinal()
            // calls. They need at least seven and eight enum values respectively, because an
            // ArrayIndexOutOfBoundsException is not caught here.
            actionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // This local only reads MenuAction.CLOSE; the store that follows does not use it.
            MenuAction action = MenuAction.CLOSE;
            actionMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MenuAction action = MenuAction.CLOSE;
            actionMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MenuAction action = MenuAction.CLOSE;
            actionMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            MenuAction action = MenuAction.CLOSE;
            actionMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            MenuAction action = MenuAction.CLOSE;
            actionMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            MenuAction action = MenuAction.CLOSE;
            actionMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        // FocusSection uses the same layout over eight slots, with ordinal n mapping to n+1.
        int[] sectionMap = new int[FocusSection.values().length];
        try {
            sectionMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FocusSection section = FocusSection.BUTTONS;
            sectionMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FocusSection section = FocusSection.BUTTONS;
            sectionMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FocusSection section = FocusSection.BUTTONS;
            sectionMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FocusSection section = FocusSection.BUTTONS;
            sectionMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            FocusSection section = FocusSection.BUTTONS;
            sectionMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            FocusSection section = FocusSection.BUTTONS;
            sectionMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            FocusSection section = FocusSection.BUTTONS;
            sectionMap[7] = 8;
        } catch (NoSuchFieldError e) {}
        // NavDestination stores go through real ordinals, so SEARCH=1 through SETTINGS=6 hold
        // whatever order the enum declares.
        int[] destinationMap = new int[NavDestination.values().length];
        try {
            destinationMap[NavDestination.SEARCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            destinationMap[NavDestination.HOME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            destinationMap[NavDestination.WATCHLIST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            destinationMap[NavDestination.CALENDAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            destinationMap[NavDestination.TV.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            destinationMap[NavDestination.SETTINGS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Only actionMap is published. Switches that read this field get MenuAction case
        // numbers.
        $SwitchMap$app$details$MenuAction = actionMap;
    }
}
