/*
 * Eight constants, which ActionSwitchMapping maps to switch cases 1 through 8. ENTRIES wraps
 * values() as a Kotlin EnumEntries list.
 */
package com.zenvaria.tv.data.repository;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PlaybackAction {
    PLAY_BUTTON,
    SOURCES_BUTTON,
    TV_EPISODE_OK,
    EPISODE_MENU_PLAY,
    EPISODE_MENU_SOURCES,
    EPISODE_TOUCH,
    PLAYER_NEXT_AUTO,
    PLAYER_NEXT_MANUAL;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    PlaybackAction() {
    }
}
