package app.diagnostics

/** Main thread evidence collected for a stall. */
data class StallEvidence(
    val mainThreadState: String,
    val mainThreadCpuMs: Long,
    val anrDeclared: Boolean?,
) {
    /** The same evidence with the system's ANR declaration set to [declared]. */
    fun withAnrDeclared(declared: Boolean): StallEvidence = copy(anrDeclared = declared)

    companion object {
        /** Static form of [withAnrDeclared] (StallMonitor's call). */
        fun withAnrDeclared(evidence: StallEvidence, declared: Boolean): StallEvidence =
            evidence.withAnrDeclared(declared)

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
