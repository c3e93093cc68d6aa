package com.zenvaria.tv.data.repository;

import android.content.ContentValues;

public final class ContentHashEntry {
    private final long engagement;
    private final long hash;
    private final ContentValues values;

    /**
     * The argument order is values, hash, engagement. Both of the last two are long, so swapping
     * them still compiles.
     */
    public ContentHashEntry(ContentValues contentValues, long j, long j2) {
        this.values = contentValues;
        this.hash = j;
        this.engagement = j2;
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
