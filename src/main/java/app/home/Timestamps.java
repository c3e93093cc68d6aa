/*
 * Immutable pair of millisecond values, savedAtMs and expiresAtMs, with equality, hashing and text
 * form all based on both fields.
 */
package app.home;

public final class Timestamps {
    public final long expiresAtMs;
    public final long savedAtMs;

    public Timestamps(long savedAtMs, long expiresAtMs) {
        this.savedAtMs = savedAtMs;
        this.expiresAtMs = expiresAtMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Timestamps)) {
            return false;
        }
        Timestamps timestamps = (Timestamps) obj;
        return this.savedAtMs == timestamps.savedAtMs && this.expiresAtMs == timestamps.expiresAtMs;
    }

    public final int hashCode() {
        long j = this.savedAtMs;
        long j2 = this.expiresAtMs;
        // Each long is folded to an int by XORing its high and low 32 bits, and the two results
        // are combined with 31; savedAtMs 1 and expiresAtMs 2 give 1*31+2 = 33.
        return (((int) (j ^ (j >>> 32))) * 31) + ((int) (j2 ^ (j2 >>> 32)));
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Timestamps(savedAtMs=");
        sb.append(this.savedAtMs);
        sb.append(", expiresAtMs=");
        return sb.append(this.expiresAtMs).append(")").toString();
    }
}
