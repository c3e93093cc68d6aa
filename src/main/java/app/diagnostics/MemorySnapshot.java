/*
 * Immutable value holding free and total memory in megabytes and a low flag, with field-by-field
 * equality, a matching hash and a readable toString.
 */
package app.diagnostics;

public final class MemorySnapshot {
    public final long freeMb;
    public final long totalMb;
    public final boolean low;

    public MemorySnapshot(long freeMb, long totalMb, boolean low) {
        this.freeMb = freeMb;
        this.totalMb = totalMb;
        this.low = low;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MemorySnapshot)) {
            return false;
        }
        MemorySnapshot that = (MemorySnapshot) other;
        if (freeMb != that.freeMb) {
            return false;
        }
        if (totalMb != that.totalMb) {
            return false;
        }
        return low == that.low;
    }

    @Override
    public final int hashCode() {
        // The high and low halves of each long are folded with XOR and combined with factor 31,
        // and low maps to 1231 or 1237 as Boolean.hashCode does, so equal snapshots get equal
        // hashes.
        return ((int) (freeMb ^ freeMb >>> 32) * 31 + (int) (totalMb >>> 32 ^ totalMb)) * 31 + (low ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return new StringBuilder("MemorySnapshot(freeMb=").append(freeMb).append(", totalMb=").append(totalMb)
                .append(", low=").append(low).append(")").toString();
    }
}
