/*
 * Holds a cache, a scheduler and a logger, plus a HashMap of pending entries that starts empty.
 * Loading the class calls Logger2.tag with the class name once.
 */
package app.tracker;

import app.media3.DelegatingWrapper;
import app.playback.Logger2;

import java.util.HashMap;

public final class DelayedWorkTracker {

    public static final int INITIAL_STATE = 0;
    public final CastSessionHolder cache;
    public final Logger2 logger;
    public final DelegatingWrapper scheduler;
    public final HashMap pending;

    static {
        Logger2.tag("DelayedWorkTracker");
    }

    public DelayedWorkTracker(CastSessionHolder cache, DelegatingWrapper scheduler, Logger2 logger) {
        this.cache = cache;
        this.scheduler = scheduler;
        this.logger = logger;
        this.pending = new HashMap();
    }
}
