/*
 * Lists the states a sync can report: idle, starting, three syncing phases for movies, episodes
 * and progress, completed, and error.
 */
package com.zenvaria.tv.data.repository;


public enum SyncState {
    IDLE,
    STARTING,
    SYNCING_MOVIES,
    SYNCING_EPISODES,
    SYNCING_PROGRESS,
    COMPLETED,
    ERROR;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    SyncState() {}
}
