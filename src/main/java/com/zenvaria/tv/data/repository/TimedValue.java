/*
 * Pairs a value with a millisecond timestamp; neither can change after construction.
 */
package com.zenvaria.tv.data.repository;

public final class TimedValue<T> {
    private final long atMs;
    private final Object value;

    public TimedValue(long atMs, T value) {
        this.value = value;
        this.atMs = atMs;
    }

    public final long getAtMs() {
        return this.atMs;
    }

    public final T getValue() {
        return (T) this.value;
    }
}
