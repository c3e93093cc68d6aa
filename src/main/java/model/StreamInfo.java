/*
 * Immutable record of a stream's start, end and duration times, an enabled flag, a title and a
 * label. The constructor stores all values as given, with no check that `duration` equals
 * `endTime` minus `startTime`.
 */
package model;

public final class StreamInfo {
    public final long startTime;
    public final long endTime;
    public final long duration;
    public final boolean enabled;
    public final String title;
    public final String label;

    public StreamInfo(long startTime, long endTime, long duration, boolean enabled, String title, String label) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.enabled = enabled;
        this.title = title;
        this.label = label;
    }
}
