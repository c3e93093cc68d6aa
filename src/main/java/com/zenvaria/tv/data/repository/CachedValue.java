package com.zenvaria.tv.data.repository;

/** Cached value with the time it was saved and whether it is still fresh. */
public final class CachedValue {
    public static final int $stable = 0;

    private final Object value;

    private final long savedAtMs;

    private final boolean fresh;

    /**
     * fresh is fixed here and is never recomputed from savedAtMs later.
     */
    public CachedValue(Object value, long savedAtMs, boolean fresh) {
        this.value = value;
        this.savedAtMs = savedAtMs;
        this.fresh = fresh;
    }

    public final boolean isFresh() {
        return fresh;
    }

    public final long getSavedAtMs() {
        return savedAtMs;
    }

    public final Object getValue() {
        return value;
    }
}
