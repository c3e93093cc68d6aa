/*
 * Immutable tuning record for a heap guard, holding two percentage thresholds and a sampling
 * interval in milliseconds, all stored as given. getWarnPercent and getCriticalPercent only rename
 * the two thresholds. equals, hashCode and toString depend on exactly these three fields.
 */
package app.core;

/**
 * Heap guard thresholds and sampling interval.
 */
public final class HeapGuardTuning {
    public final int thresholdPercent;

    public final int urgentPercent;

    public final long sampleIntervalMs;
    public HeapGuardTuning(final int thresholdPercent, final int urgentPercent, final long sampleIntervalMs) {
        super();
        this.thresholdPercent = thresholdPercent;
        this.urgentPercent = urgentPercent;
        this.sampleIntervalMs = sampleIntervalMs;
    }

    /** The warning threshold under the name ZenvariaApplication hands support.HeapGuard. */
    public int getWarnPercent() {
        return this.thresholdPercent;
    }

    /** The critical threshold under the name ZenvariaApplication hands support.HeapGuard. */
    public int getCriticalPercent() {
        return this.urgentPercent;
    }

    @Override
    public boolean equals(final Object other) {
        // The same reference returns true at once; otherwise the type and then each field in turn
        // must match.
        if (this != other) {
            if (!(other instanceof HeapGuardTuning)) {
                return false;
            }
            final HeapGuardTuning heapGuardTuning = (HeapGuardTuning)other;
            if (this.thresholdPercent != heapGuardTuning.thresholdPercent) {
                return false;
            }
            if (this.urgentPercent != heapGuardTuning.urgentPercent) {
                return false;
            }
            if (this.sampleIntervalMs != heapGuardTuning.sampleIntervalMs) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold, with the long interval folded to int by XOR of its
        // two halves and the fixed 30000 and 300000 mixed in last; since those never vary, equal
        // objects still hash alike. For 80, 90 and 60000 this gives 135452870.
        return (((this.thresholdPercent * 31 + this.urgentPercent) * 31 + (int) (this.sampleIntervalMs ^ this.sampleIntervalMs >>> 32)) * 31 + 30000) * 31 + 300000;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        return sb.append("HeapGuardTuning(thresholdPercent=").append(this.thresholdPercent).append(", urgentPercent=").append(this.urgentPercent).append(", sampleIntervalMs=").append(this.sampleIntervalMs).append(", minIntervalMs=30000, maxIntervalMs=300000)").toString();
    }
}
