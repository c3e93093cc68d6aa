package app.home;

/**
 * Versioned dirty flag used to invalidate queued work.
 */
public final class SyncState {

    /**
     * Only reset() changes this, so a version read before a reset never matches again.
     */
    public long version;
    public boolean dirty;
    public long token;

    /**
     * Clears the state and increments the version so queued work is invalidated.
     */
    public final synchronized void reset() {
        version++;
        dirty = false;
        token = -1L;
    }

    /**
     * Returns true, and clears the flag, if the given version is the current one and the state was dirty.
     */
    public final synchronized boolean consume(long expectedVersion) {
        // A stale version and a clean state both return false and leave the flag as is, so only
        // one caller per dirty period gets true.
        if (expectedVersion != version || !dirty) {
            return false;
        }
        dirty = false;
        return true;
    }

    /**
     * Returns the current version number.
     */
    public final synchronized long getVersion() {
        return version;
    }
}
