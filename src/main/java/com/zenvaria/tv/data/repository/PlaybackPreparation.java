/*
 * Groups one playback preparation: the listener set, the Deferred that will deliver the result,
 * and when it started in milliseconds. None of the three fields can be reassigned.
 */
package com.zenvaria.tv.data.repository;

import java.util.concurrent.CopyOnWriteArraySet;

public final class PlaybackPreparation {
    private final CopyOnWriteArraySet<kotlin.jvm.functions.Function1> listeners;
    private final kotlinx.coroutines.Deferred preparation;
    private final long startedAtMs;

    public PlaybackPreparation(CopyOnWriteArraySet listeners, kotlinx.coroutines.Deferred preparation, long startedAtMs) {
        this.listeners = listeners;
        this.preparation = preparation;
        this.startedAtMs = startedAtMs;
    }

    /**
     * Returns the stored set itself, so callers add and remove listeners on it directly;
     * copy-on-write lets it be iterated while that happens.
     */
    public final CopyOnWriteArraySet getListeners() {
        return this.listeners;
    }

    public final kotlinx.coroutines.Deferred getPreparation() {
        return this.preparation;
    }

    public final long getStartedAtMs() {
        return this.startedAtMs;
    }
}
