/*
 * Immutable pair of a position and a duration, compared field by field.
 */
package app.details;


public final class EpisodeResumePoint {
    /**
     * No relation between the two values is enforced; position may exceed duration.
     */
    public final long positionMs;
    public final long durationMs;

    public EpisodeResumePoint(long positionMs, long durationMs) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpisodeResumePoint)) {
            return false;
        }
        EpisodeResumePoint resumePoint = (EpisodeResumePoint) other;
        long positionMs = resumePoint.positionMs;
        if (this.positionMs != positionMs) {
            return false;
        }
        return durationMs == resumePoint.durationMs;
    }

    public final int hashCode() {
        long positionMs = this.positionMs;
        long durationMs = this.durationMs;
        // Each long is folded to an int by XOR of its high and low halves, as Long.hashCode does,
        // then combined as first × 31 + second; position 1000 with duration 0 gives 31000.
        return (int) (positionMs ^ positionMs >>> 32) * 31 + (int) (durationMs >>> 32 ^ durationMs);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("EpisodeResumePoint(positionMs=").append(positionMs).append(", durationMs=");
        return builder.append(durationMs).append(")").toString();
    }
}
