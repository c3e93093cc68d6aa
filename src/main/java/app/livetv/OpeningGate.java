/*
 * Immutable value that holds an allowed flag and two long values, unlockAtMs and remainingMs.
 * Equality, hashing and printing all cover all three fields.
 */
package app.livetv;

public final class OpeningGate {
    public final boolean allowed;
    public final long remainingMs;
    public final long unlockAtMs;

    /**
     * The constructor takes the arguments as (unlockAtMs, remainingMs, allowed), which is not the
     * order the fields are declared in, so check positions when calling it.
     */
    public OpeningGate(long unlockAtMs, long remainingMs, boolean allowed) {
        this.allowed = allowed;
        this.unlockAtMs = unlockAtMs;
        this.remainingMs = remainingMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpeningGate)) {
            return false;
        }
        OpeningGate openingGate = (OpeningGate) obj;
        if (this.allowed != openingGate.allowed) {
            return false;
        }
        if (this.unlockAtMs != openingGate.unlockAtMs) {
            return false;
        }
        return this.remainingMs == openingGate.remainingMs;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Each long is
        // folded as Long.hashCode does it, by XORing its high 32 bits into its low 32 bits.
        int hash = (this.allowed ? 1231 : 1237) * 31;
        long unlock = this.unlockAtMs;
        int hashWithUnlock = (hash + ((int) (unlock ^ (unlock >>> 32)))) * 31;
        long remaining = this.remainingMs;
        return hashWithUnlock + ((int) (remaining ^ (remaining >>> 32)));
    }

    @Override
    public final String toString() {
        // The printed name is FootballChannelOpeningGate, not the class name, so search logs for
        // that text.
        return "FootballChannelOpeningGate(allowed=" + this.allowed + ", unlockAtMs=" + this.unlockAtMs + ", remainingMs=" + this.remainingMs + ")";
    }
}
