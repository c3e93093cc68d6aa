/*
 * Immutable value holding four probe counters, with field-by-field equality, a matching hash and a
 * readable string.
 */
package app.details;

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
    public final boolean equals(Object progress) {
        // Identity short-circuits to true. Otherwise all four fields must match, and any object
        // that is not a ProbeStats, including null, is unequal.
        if (this != progress) {
            if (!(progress instanceof ProbeStats)) return false;

            ProbeStats status = (ProbeStats) progress;

            if (this.probes != status.probes) return false;

            if (this.read != status.read) return false;

            if (this.rejected != status.rejected) return false;

            if (this.holdMs != status.holdMs) return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the three ints with multiplier 31 and adds the long's hash: probes 1, read 2,
        // rejected 3 and holdMs 0 give ((1*31+2)*31+3)*31 = 31806.
        return Long.hashCode(this.holdMs) + (((this.probes * 31 + this.read) * 31 + this.rejected) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Stats(probes=");
        sb.append(this.probes);
        sb.append(", read=");
        sb.append(this.read);
        sb.append(", rejected=");
        sb.append(this.rejected);
        sb.append(", holdMs=");
        return sb.append(this.holdMs).append(")").toString();
    }
}
