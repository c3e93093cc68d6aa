/*
 * Pairs a JSONObject with the millisecond time it was saved; the object reference is stored as
 * passed, and both values are exposed read-only.
 */
package com.zenvaria.tv.data.repository;

import org.json.JSONObject;

public final class JsonCacheEntry {
    public static final int $stable = 8;
    private final JSONObject json;
    private final long savedAtMs;

    public JsonCacheEntry(JSONObject json, long savedAtMs) {
        this.json = json;
        this.savedAtMs = savedAtMs;
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final long getSavedAtMs() {
        return this.savedAtMs;
    }
}
