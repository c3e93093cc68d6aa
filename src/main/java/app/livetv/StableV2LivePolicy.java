/*
 * Immutable value holding a live-edge target offset policy: four millisecond values and a reason
 * string, each compared, hashed and printed field by field. The fixed speed, rebuffer and
 * smoothing constants are not fields. They appear as literals inside equals, hashCode and
 * toString, so changing one of them means editing all three methods together. The constructor does
 * not check any ordering between minOffsetMs, currentTargetOffsetMs and maxOffsetMs.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.RepositoryHelpers;
import app.database.DatabaseUtils;

/**
 * Live-edge target policy: the initial and current target offsets, their bounds and the reason
 * for the last change. Playback speed limits (0.98x-1.02x), the rebuffer increment (2000 ms) and
 * the smoothing factor (0.999) are fixed and take part in equals, hashCode and toString.
 */
public final class StableV2LivePolicy {
    public final long initialTargetOffsetMs;
    public final long currentTargetOffsetMs;
    public final long minOffsetMs;
    public final long maxOffsetMs;
    /**
     * Must be non-null, because equals and hashCode call methods on it directly.
     */
    public final String changeReason;

    public StableV2LivePolicy(
        long initialTargetOffsetMs,
        long currentTargetOffsetMs,
        long minOffsetMs,
        long maxOffsetMs,
        String changeReason
    ) {
        this.initialTargetOffsetMs = initialTargetOffsetMs;
        this.currentTargetOffsetMs = currentTargetOffsetMs;
        this.minOffsetMs = minOffsetMs;
        this.maxOffsetMs = maxOffsetMs;
        this.changeReason = changeReason;
    }

    public final long getMaxOffsetMs() {
        return maxOffsetMs;
    }

    public final long getMinOffsetMs() {
        return minOffsetMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof StableV2LivePolicy) {
                StableV2LivePolicy other = (StableV2LivePolicy) o;
                long otherInitial = other.initialTargetOffsetMs;
                // Each Float.compare call compares a constant with itself and always returns 0, so
                // equality depends only on the four offsets and changeReason.
                if (initialTargetOffsetMs == otherInitial && currentTargetOffsetMs == other.currentTargetOffsetMs
                        && minOffsetMs == other.minOffsetMs && maxOffsetMs == other.maxOffsetMs
                        && Float.compare(0.98F, 0.98F) == 0
                        && Float.compare(1.02F, 1.02F) == 0 && Float.compare(0.999F, 0.999F) == 0
                        && changeReason.equals(other.changeReason)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int as (int)(v ^ v >>> 32), and the four are combined with
        // multipliers of 31. The result then passes through three HashMixer.mixFloat steps, with
        // 2000 added before the last one. Example with initial 5000, current 6000, min 0 and max
        // 0: ((5000*31+6000)*31*31)*31 is 4796351000, which overflows int and wraps to 501383704
        // before mixing.
        long initial = this.initialTargetOffsetMs;
        long current = this.currentTargetOffsetMs;
        long min = this.minOffsetMs;
        long max = this.maxOffsetMs;
        int hash = DatabaseUtils.hashFloat(0.999F,
                (DatabaseUtils.hashFloat(1.02F,
                DatabaseUtils.hashFloat(0.98F,
                ((((int) (initial ^ initial >>> 32) * 31 + (int) (current ^ current >>> 32)) * 31
                + (int) (min ^ min >>> 32)) * 31
                + (int) (max ^ max >>> 32)) * 31, 31), 31) + (int) 2000L) * 31, 31);
        // The reason string's hash is added after all the mixing steps, outside the 31-multiplier
        // chain.
        return changeReason.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return RepositoryHelpers.appendTwoStrings(new StringBuilder("StableV2LivePolicy(initialTargetOffsetMs=").append(initialTargetOffsetMs)
                .append(", currentTargetOffsetMs=").append(currentTargetOffsetMs).append(", minOffsetMs=").append(minOffsetMs)
                .append(", maxOffsetMs=").append(maxOffsetMs)
                .append(", minPlaybackSpeed=0.98, maxPlaybackSpeed=1.02, rebufferIncrementMs=2000, smoothingFactor=0.999, changeReason="),
                changeReason, ")");
    }
}
