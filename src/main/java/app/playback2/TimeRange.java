/*
 * Pairs a start and end in milliseconds; start is not checked against end.
 */
package app.playback2;

public final class TimeRange {
    public final long startMs;
    public final long endMs;
    public TimeRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
