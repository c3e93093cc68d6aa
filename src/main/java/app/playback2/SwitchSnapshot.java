/*
 * An immutable playback event holding two millisecond values and an episode flag, with equality,
 * hashing and text built from all three fields.
 */
package app.playback2;

public final class SwitchSnapshot implements PlaybackEvent {
    public final long durationMs;
    public final long runtimeMs;
    public final boolean episode;

    public SwitchSnapshot(long durationMs, long runtimeMs, boolean episode) {
        this.durationMs = durationMs;
        this.runtimeMs = runtimeMs;
        this.episode = episode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SwitchSnapshot)) {
            return false;
        }
        SwitchSnapshot switchSnapshot = (SwitchSnapshot) obj;
        // Both longs and the flag must match; e.g. (1000, 2000, true) and (1000, 2000, false) are
        // not equal.
        if (this.durationMs != switchSnapshot.durationMs) {
            return false;
        }
        return this.runtimeMs == switchSnapshot.runtimeMs && this.episode == switchSnapshot.episode;
    }

    @Override
    public final int hashCode() {
        long duration = this.durationMs;
        // Each long is folded to an int by XORing its high and low halves, as Long.hashCode does.
        // For example, (1, 2, true) gives ((1*31)+2)*31+1231 = 2254, and false uses 1237 instead
        // of 1231.
        int hash = ((int) (duration ^ (duration >>> 32))) * 31;
        long runtime = this.runtimeMs;
        return ((hash + ((int) (runtime ^ (runtime >>> 32)))) * 31) + (this.episode ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Switch(durationMs=");
        sb.append(this.durationMs);
        sb.append(", runtimeMs=");
        sb.append(this.runtimeMs);
        sb.append(", episode=");
        return sb.append(this.episode).append(")").toString();
    }
}
