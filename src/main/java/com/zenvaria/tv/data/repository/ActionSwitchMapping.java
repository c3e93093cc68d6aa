/*
 * Builds a table from PlaybackAction ordinals to case numbers 1 through 8, so code can branch on
 * small ints instead of enum constants. Each slot is filled in its own try block, so a constant
 * missing at run time (NoSuchFieldError) leaves only its own slot at 0 and the other slots are
 * still set.
 */
package com.zenvaria.tv.data.repository;

public abstract class ActionSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[PlaybackAction.values().length];
        try {
            // Slots are indexed by ordinal(), not by the order of these lines. SOURCES_BUTTON has
            // ordinal 1, so mapping[1] = 1. PLAY_BUTTON has ordinal 0, so mapping[0] gets 4 below.
            mapping[PlaybackAction.SOURCES_BUTTON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackAction.EPISODE_MENU_SOURCES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackAction.EPISODE_TOUCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackAction.PLAY_BUTTON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackAction.TV_EPISODE_OK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackAction.EPISODE_MENU_PLAY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackAction.PLAYER_NEXT_AUTO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlaybackAction.PLAYER_NEXT_MANUAL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
