package app.diagnostics

/**
 * StallMonitor's "repository" call at the first report of a stall ([stallId] of the watchdog,
 * stalled for [stalledMs]), as data/repository DispatchingFunction2 kind 20 does it (that holder is
 * not in the build): the running diagnostics session, if any, arms the stall (a repeat of the
 * same stall only updates its duration; stalls older than the last recovery are dropped) and
 * writes its marker when it reports stalls; the crash reporter's breadcrumbs always get a
 * "main_thread_stall" warning.
 */
class StallStartRecorder(private val reporter: CrashReporter2) : (Long, Long) -> Unit {
    override fun invoke(stallId: Long, stalledMs: Long) {
        val session = ProcessDiagnostics.monitor
        if (session != null) {
            val recorded = synchronized(session.lock) {
                if (stallId <= session.latestTime) return@synchronized false
                if (session.armedAt != stallId) {
                    session.armedAt = stallId
                    // Wall-clock start: now minus the time stalled so far.
                    session.stallAtMs = System.currentTimeMillis() - stalledMs
                    session.lastEvidence = null
                }
                session.lastObservedTime = stalledMs
                session.stallCount++
                true
            }
            // The marker is written outside the lock.
            if (recorded && session.reportEnabled) session.reportStall()
        }
        reporter.repository.breadcrumbs.record("app", "main_thread_stall", "warning", mapOf("stalled_ms" to stalledMs))
    }
}
