package com.zenvaria.tv.data.repository;

import androidx.annotation.Keep;
import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

@Keep
public enum TraktOutboxAction {
    MARK_MOVIE_WATCHED,
    MARK_EPISODE_WATCHED,
    MARK_MOVIE_UNWATCHED,
    MARK_EPISODE_UNWATCHED,
    REMOVE_PLAYBACK_ITEM;

    public static EnumEntryList<TraktOutboxAction> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntryList<TraktOutboxAction> $ENTRIES = c_2.n(values());
}
