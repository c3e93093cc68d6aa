/*
 * Holds a fixed enabled switch plus three volatile lifecycle flags, all false at construction, so
 * a write on one thread is seen by readers on other threads without locking.
 */
package app.sync3;

public final class LifecycleFlags {

    public final boolean enabled;

    public volatile boolean started;

    public volatile boolean paused;

    public volatile boolean stopped;

    public LifecycleFlags(boolean enabled) {
        this.enabled = enabled;
        this.started = false;
        this.paused = false;
        this.stopped = false;
    }
}
