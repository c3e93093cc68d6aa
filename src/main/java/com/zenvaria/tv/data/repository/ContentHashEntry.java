/*
 * Immutable triple pairing a ContentValues row with a hash and an engagement number, all set once
 * in the constructor and exposed through getters.
 */
package com.zenvaria.tv.data.repository;

import android.content.ContentValues;

public final class ContentHashEntry {
    private final long engagement;
    private final long hash;
    /**
     * The ContentValues reference passed in is kept and returned as is, so edits made through
     * getValues show up in this entry.
     */
    private final ContentValues values;

    public ContentHashEntry(ContentValues values, long hash, long engagement) {
        this.values = values;
        this.hash = hash;
        this.engagement = engagement;
    }

    public final long getEngagement() {
        return this.engagement;
    }

    public final long getHash() {
        return this.hash;
    }

    public final ContentValues getValues() {
        return this.values;
    }
}
