package app.diagnostics

/** Main thread evidence collected for a stall. */
data class StallEvidence(
    val mainThreadState: String,
    val mainThreadCpuMs: Long,
    val anrDeclared: Boolean?,
) {
    companion object {
        /**
         * Fallback when no evidence was gathered: CPU time -1, ANR status null.
         */
        val UNKNOWN = StallEvidence(
            mainThreadState = "unknown",
            mainThreadCpuMs = -1,
            anrDeclared = null,
        )
    }
}
