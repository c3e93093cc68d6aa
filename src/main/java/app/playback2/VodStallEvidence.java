/*
 * Holds six stall readings in one value record: stallMs, stallsInWindow, stalledInWindowMs,
 * whether bytes are arriving, bandwidthBps and sourceBitrateBps. equals, hashCode and toString
 * cover all six fields, so two snapshots with equal readings compare equal and hash alike.
 */
package app.playback2;

public final class VodStallEvidence {
    public final long stallMs;
    public final int stallsInWindow;
    public final long stalledInWindowMs;
    public final boolean bytesArriving;
    public final long bandwidthBps;
    public final long sourceBitrateBps;
    public VodStallEvidence(long stallMs, int stallsInWindow, long stalledInWindowMs, boolean bytesArriving, long bandwidthBps, long sourceBitrateBps) {
        this.stallMs = stallMs;
        this.stallsInWindow = stallsInWindow;
        this.stalledInWindowMs = stalledInWindowMs;
        this.bytesArriving = bytesArriving;
        this.bandwidthBps = bandwidthBps;
        this.sourceBitrateBps = sourceBitrateBps;
    }

    public final boolean getBytesArriving() {
        return this.bytesArriving;
    }

    /**
     * Checks each field in declaration order and returns false at the first mismatch; null or an
     * object of another class fails the instanceof test.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodStallEvidence)) {
            return false;
        }
        VodStallEvidence vodStallEvidence = (VodStallEvidence) obj;
        if (this.stallMs != vodStallEvidence.stallMs) {
            return false;
        }
        if (this.stallsInWindow != vodStallEvidence.stallsInWindow) {
            return false;
        }
        if (this.stalledInWindowMs != vodStallEvidence.stalledInWindowMs) {
            return false;
        }
        if (this.bytesArriving != vodStallEvidence.bytesArriving) {
            return false;
        }
        if (this.bandwidthBps != vodStallEvidence.bandwidthBps) {
            return false;
        }
        return this.sourceBitrateBps == vodStallEvidence.sourceBitrateBps;
    }

    /**
     * Folds each long to an int as Long.hashCode does, XORing the high 32 bits into the low 32,
     * then combines the values with multiplier 31. Booleans map to 1231 or 1237. For stallMs 5000
     * and stallsInWindow 2, the first step gives 5000*31+2 = 155002 before the next multiply.
     */
    @Override
    public final int hashCode() {
        long stall = this.stallMs;
        int result = ((((int) (stall ^ (stall >>> 32))) * 31) + this.stallsInWindow) * 31;
        long stalled = this.stalledInWindowMs;
        int result2 = ((result + ((int) (stalled ^ (stalled >>> 32)))) * 31) + (this.bytesArriving ? 1231 : 1237);
        long bandwidth = this.bandwidthBps;
        int result3 = (result2 * 31) + ((int) (bandwidth ^ (bandwidth >>> 32)));
        long bitrate = this.sourceBitrateBps;
        return (result3 * 31) + ((int) (bitrate ^ (bitrate >>> 32)));
    }

    /**
     * Builds VodStallEvidence(stallMs=..., ...) with the fields in declaration order; longs print
     * in decimal and the boolean prints as true or false.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VodStallEvidence(stallMs=");
        sb.append(this.stallMs);
        sb.append(", stallsInWindow=");
        sb.append(this.stallsInWindow);
        sb.append(", stalledInWindowMs=");
        sb.append(this.stalledInWindowMs);
        sb.append(", bytesArriving=");
        sb.append(this.bytesArriving);
        sb.append(", bandwidthBps=");
        sb.append(this.bandwidthBps);
        sb.append(", sourceBitrateBps=");
        return sb.append(this.sourceBitrateBps).append(")").toString();
    }
}
