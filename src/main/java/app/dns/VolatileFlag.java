package app.dns;

/**
 * Boolean holder whose value is visible across threads without a lock.
 */
public final class VolatileFlag {
    /**
     * Single reads and writes are visible, but check-then-set is not atomic.
     */
    public volatile boolean ready;
}
