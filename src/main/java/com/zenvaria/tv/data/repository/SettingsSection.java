/*
 * Eight settings sections in a fixed declaration order, which ordinal() and values() follow.
 */
package com.zenvaria.tv.data.repository;

public enum SettingsSection {
    PROFILE_SETTINGS,
    PROFILES,
    ADDONS,
    CATALOGS,
    IPTV,
    WATCHLIST,
    LOCAL_HISTORY,
    ACCOUNT;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    SettingsSection() {
    }
}
