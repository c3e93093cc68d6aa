/*
 * One volatile time value, so a write is seen by other threads without locks.
 */
package app.thumbnail;

public final class TimestampHolder {
    public volatile long lastUsed;
}
