/*
 * An immutable value holding three probe counts and a hold time in milliseconds, with equality,
 * hashing and text built over all four fields.
 */
package app.sync3;


public final class ProbeStats {
    public final int probes;
    public final int read;
    public final int rejected;
    public final long holdMs;

    public ProbeStats(int probes, int read, int rejected, long holdMs) {
        this.probes = probes;
        this.read = read;
        this.rejected = rejected;
        this.holdMs = holdMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProbeStats)) {
            return false;
        }
        ProbeStats probeStats = (ProbeStats) obj;
        if (this.probes != probeStats.probes || this.read != probeStats.read || this.rejected != probeStats.rejected) {
            return false;
        }
        return this.holdMs == probeStats.holdMs;
    }

    @Override
    public final int hashCode() {
        // The fields are combined with multiplier 31, and holdMs folds its high and low halves
        // together by XOR. For probes 1, read 2, rejected 3 and holdMs 0 the result is
        // ((1*31+2)*31+3)*31 = 31806.
        int i = ((((this.probes * 31) + this.read) * 31) + this.rejected) * 31;
        long j = this.holdMs;
        return i + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        // The text starts with Probe rather than the class name, for example Probe(probes=1,
        // read=2, rejected=3, holdMs=0).
        StringBuilder sb2 = new StringBuilder("Probe(probes=");
        sb2.append(this.probes);
        sb2.append(", read=");
        sb2.append(this.read);
        sb2.append(", rejected=");
        sb2.append(this.rejected);
        sb2.append(", holdMs=");
        return sb2.append(this.holdMs).append(")").toString();
    }
}
