/*
 * An immutable count with a start and end time in milliseconds. The constructor takes the count
 * first, then the start, then the end.
 */
package app.sync3;

public final class ProbeWindow {
    public final int count;
    public final long endMs;
    public final long startMs;

    public ProbeWindow(int count, long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.count = count;
    }
}
