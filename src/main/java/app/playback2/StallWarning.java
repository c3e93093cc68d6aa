/*
 * Immutable value event carrying a duration, a runtime and an episode flag, with equality, hashing
 * and text all built from those three fields.
 */
package app.playback2;

public final class StallWarning implements PlaybackEvent {
    public final long durationMs;
    public final long runtimeMs;
    public final boolean episode;

    public StallWarning(long durationMs, long runtimeMs, boolean episode) {
        this.durationMs = durationMs;
        this.runtimeMs = runtimeMs;
        this.episode = episode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StallWarning)) {
            return false;
        }
        StallWarning stallWarning = (StallWarning) obj;
        if (this.durationMs != stallWarning.durationMs) {
            return false;
        }
        if (this.runtimeMs != stallWarning.runtimeMs) {
            return false;
        }
        return this.episode == stallWarning.episode;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the usual multiplier of 31; it stays consistent with equals
        // because it uses the same three fields.
        return (((Long.hashCode(this.durationMs) * 31) + Long.hashCode(this.runtimeMs)) * 31) + Boolean.hashCode(this.episode);
    }

    @Override
    public final String toString() {
        // The text starts with "Warn(" rather than with the class name.
        return "Warn(durationMs=" + this.durationMs + ", runtimeMs=" + this.runtimeMs + ", episode=" + this.episode + ')';
    }
}
