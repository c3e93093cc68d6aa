/*
 * Holds a file-descriptor count and a VM size in megabytes. Equality compares both fields, the
 * hash agrees with it, and toString is readable.
 */
package app.thumbnail;

public final class Sample {
    public final int fdCount;
    public final long vmSizeMb;

    public Sample(int fdCount, long vmSizeMb) {
        this.fdCount = fdCount;
        this.vmSizeMb = vmSizeMb;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof Sample)) {
                return false;
            }
            Sample sample = (Sample) other;
            if (this.fdCount != sample.fdCount || this.vmSizeMb != sample.vmSizeMb) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The long is folded the same way as Long.hashCode. For example, fdCount 2 and vmSizeMb 5
        // give 62 + 5 = 67.
        int hash = this.fdCount * 31;
        long vmSizeMb = this.vmSizeMb;
        return hash + ((int) (vmSizeMb ^ (vmSizeMb >>> 32)));
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Sample(fdCount=" + this.fdCount + ", vmSizeMb=" + this.vmSizeMb + ")";
    }
}
