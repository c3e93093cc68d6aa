/*
 * Five outbox action constants marked @Keep so that code shrinking leaves them in place;
 * getEntries exposes the EnumEntries list built once from values().
 */
package com.zenvaria.tv.data.repository;

import androidx.annotation.Keep;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

@Keep
public enum TraktOutboxAction {
    MARK_MOVIE_WATCHED,
    MARK_EPISODE_WATCHED,
    MARK_MOVIE_UNWATCHED,
    MARK_EPISODE_UNWATCHED,
    REMOVE_PLAYBACK_ITEM;

    public static EnumEntries<TraktOutboxAction> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<TraktOutboxAction> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
