package app.diagnostics

/** One main-thread observation: cpuMs < 0 marks the CPU time as unavailable. */
class MainThreadSample(val cpuMs: Long, val state: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainThreadSample) return false
        return state == other.state && cpuMs == other.cpuMs
    }
    /**
     * Hashes the same two fields that equals compares, keeping equal samples in the same bucket.
     */
    override fun hashCode(): Int = 31 * state.hashCode() + cpuMs.hashCode()
    override fun toString(): String = "MainThreadSample(state=$state, cpuMs=$cpuMs)"
}
