/*
 * Immutable record that pairs a text label with a playback rate and a time in milliseconds.
 */
package app.playback2;

public final class PlaybackStamp {
    public final String label;
    public final float rate;
    public final long timeMs;

    public PlaybackStamp(String label, float rate, long timeMs) {
        this.label = label;
        this.rate = rate;
        this.timeMs = timeMs;
    }
}
