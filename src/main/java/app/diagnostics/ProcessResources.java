/*
 * Immutable record of process resources: thread count, open file descriptor count, and virtual
 * size, resident size and native heap in megabytes. toMap exports the five values under fixed
 * keys, and equals, hashCode and toString cover all five fields.
 */
package app.diagnostics;

import java.util.Map;

import kotlin.Pair;

public final class ProcessResources {
    public final int threads;
    public final int fdCount;
    public final long vmSizeMb;
    public final long vmRssMb;
    public final long nativeHeapMb;

    public ProcessResources(int threads, int fdCount, long vmSizeMb, long vmRssMb, long nativeHeapMb) {
        this.threads = threads;
        this.fdCount = fdCount;
        this.vmSizeMb = vmSizeMb;
        this.vmRssMb = vmRssMb;
        this.nativeHeapMb = nativeHeapMb;
    }

    /**
     * Kotlin's mapOf keeps the order of the pairs given here. Values are boxed as Integer for the
     * two counts and as Long for the sizes, so a reader must not cast every value to one type.
     */
    public final Map<String, Object> toMap() {
        return kotlin.collections.MapsKt.mapOf(
                new Pair("proc_threads", Integer.valueOf(threads)),
                new Pair("proc_fd_count", Integer.valueOf(fdCount)),
                new Pair("proc_vm_size_mb", Long.valueOf(vmSizeMb)),
                new Pair("proc_vm_rss_mb", Long.valueOf(vmRssMb)),
                new Pair("native_heap_mb", Long.valueOf(nativeHeapMb)));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProcessResources)) {
            return false;
        }
        ProcessResources that = (ProcessResources) other;
        if (threads != that.threads) {
            return false;
        }
        if (fdCount != that.fdCount) {
            return false;
        }
        if (vmSizeMb != that.vmSizeMb) {
            return false;
        }
        if (vmRssMb != that.vmRssMb) {
            return false;
        }
        return nativeHeapMb == that.nativeHeapMb;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier scheme: ints are added directly and each long is folded to an int
        // by XOR of its halves; for example, vmSizeMb = 1 contributes 1 before the later
        // multiplications.
        int result = (threads * 31 + fdCount) * 31;
        return ((result + (int) (vmSizeMb ^ vmSizeMb >>> 32)) * 31 + (int) (vmRssMb ^ vmRssMb >>> 32)) * 31
                + (int) (nativeHeapMb ^ nativeHeapMb >>> 32);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ProcessResources(threads=").append(threads).append(", fdCount=").append(fdCount)
                .append(", vmSizeMb=").append(vmSizeMb).append(", vmRssMb=").append(vmRssMb)
                .append(", nativeHeapMb=").append(nativeHeapMb).append(")").toString();
    }

}
