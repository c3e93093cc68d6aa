/*
 * Immutable snapshot of one bandwidth measurement, holding a SpeedLevel, the arriving and needed
 * rates, the time it was taken and two flags. equals, hashCode and toString are all built from the
 * same six fields.
 */
package app.playback2;

public final class BandwidthReading {
    public final SpeedLevel level;
    public final long arrivingBps;
    public final long neededBps;
    public final long measuredAtMs;
    public final boolean pauseEnded;
    public final boolean started;

    public BandwidthReading(SpeedLevel speedLevel, long arrivingBps, long neededBps, long measuredAtMs, boolean pauseEnded, boolean started) {
        this.level = speedLevel;
        this.arrivingBps = arrivingBps;
        this.neededBps = neededBps;
        this.measuredAtMs = measuredAtMs;
        this.pauseEnded = pauseEnded;
        this.started = started;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BandwidthReading)) return false;
        BandwidthReading otherReading = (BandwidthReading) other;
        // level is compared by reference with ==, and the numeric and boolean fields are compared
        // by value. Two readings are equal only when all six fields match.
        return this.level == otherReading.level &&
               this.arrivingBps == otherReading.arrivingBps &&
               this.neededBps == otherReading.neededBps &&
               this.measuredAtMs == otherReading.measuredAtMs &&
               this.pauseEnded == otherReading.pauseEnded &&
               this.started == otherReading.started;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order as h = h * 31 + next, starting from level (0 when
        // null). For example, a null level, all longs 0 and both flags false gives 1237 + 1237 *
        // 31 = 39584, because Boolean.hashCode(false) is 1237.
        return Boolean.hashCode(this.started) + ((Boolean.hashCode(this.pauseEnded) + ((Long.hashCode(this.measuredAtMs) + ((Long.hashCode(this.neededBps) + ((Long.hashCode(this.arrivingBps) + ((this.level == null ? 0 : this.level.hashCode()) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Reading(level=");
        sb.append(this.level);
        sb.append(", arrivingBps=");
        sb.append(this.arrivingBps);
        sb.append(", neededBps=");
        sb.append(this.neededBps);
        sb.append(", measuredAtMs=");
        sb.append(this.measuredAtMs);
        sb.append(", pauseEnded=");
        sb.append(this.pauseEnded);
        sb.append(", started=");
        return sb.append(this.started).append(")").toString();
    }
}
