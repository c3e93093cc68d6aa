/*
 * Pairs a timestamp fixed at construction with a mutable flag that starts false.
 */
package app.details;

public final class TimedFlag {
    public final long timeMillis;
    public boolean enabled;

    public TimedFlag(long timestamp) {
        timeMillis = timestamp;
    }
}
