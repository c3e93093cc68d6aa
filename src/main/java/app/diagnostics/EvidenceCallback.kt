/*
 * Receives stall evidence callbacks and keeps the shared ProcessDiagnostics.monitor state in step.
 * Kind 0 merges evidence into the armed stall and decides whether to report it. Any other kind
 * closes an armed stall and queues a recovery record. State changes happen only under
 * monitor.lock, and report calls are made after the lock is released.
 */
package app.diagnostics

import kotlinx.coroutines.launch

class EvidenceCallback(
    private val owner: CrashReporter2,
    private val kind: Int
) : Function3<Long, Long, StallEvidence, Unit> {
    /** StallMonitor's name for [invoke]: one piece of evidence of the stall [observedAt]. */
    fun recordEvidence(observedAt: Long, stalledFor: Long, evidence: StallEvidence) = invoke(observedAt, stalledFor, evidence)

    override fun invoke(observedAt: Long, stalledFor: Long, evidence: StallEvidence) {
        when (kind) {
            0 -> {
                // Without a monitor, evidence is ignored.
                val monitor = ProcessDiagnostics.monitor ?: return
                val shouldReport = synchronized(monitor.lock) {
                    // Recoveries raise latestTime, so evidence observed at or before it is
                    // dropped.
                    if (observedAt <= monitor.latestTime) return@synchronized false
                    // Only evidence for the armed stall, matched by exact observedAt, is merged.
                    if (monitor.armedAt == observedAt) {
                        val previous = monitor.lastEvidence
                        val normalized = if (previous?.anrDeclared == true && evidence.anrDeclared != true) {
                            // ANR déclaré une fois → reste déclaré pour ce stall.
                            evidence.withAnrDeclared(true)
                        } else {
                            evidence
                        }
                        val changed = previous == null ||
                            previous.mainThreadState != normalized.mainThreadState ||
                            previous.anrDeclared != normalized.anrDeclared
                        // Re-log aussi sans changement dès que 5 s se sont écoulées depuis la référence.
                        val logInterval = stalledFor - monitor.baselineTime >= 5_000L
                        // baselineTime is not moved here. With baselineTime 2000, an unchanged
                        // update at stalledFor 6999 is skipped and one at 7000 reports.
                        monitor.lastObservedTime = stalledFor
                        monitor.lastEvidence = normalized
                        if (changed || logInterval) monitor.stallCount++
                        changed || logInterval
                    } else {
                        false
                    }
                }
                if (shouldReport && monitor.reportEnabled) {
                    monitor.reportStall()
                }
            }
            else -> {
                val reporter = owner.repository
                val monitor = ProcessDiagnostics.monitor
                if (monitor != null) {
                    val recovered = synchronized(monitor.lock) {
                        // latestTime only moves forward, even when no stall is armed.
                        if (observedAt > monitor.latestTime) monitor.latestTime = observedAt
                        // armedAt 0 means no stall is armed; a stall armed after observedAt stays
                        // open.
                        if (monitor.armedAt != 0L && monitor.armedAt <= observedAt) {
                            monitor.armedAt = 0L
                            monitor.lastObservedTime = 0L
                            monitor.lastEvidence = null
                            monitor.stallCount++
                            true
                        } else {
                            false
                        }
                    }
                    if (recovered && monitor.reportEnabled) {
                        monitor.reportRecovery()
                    }
                }
                // The recovery is recorded even when no monitor exists or no stall was armed.
                reporter.scope.launch {
                    reporter.recordStallRecovery(evidence, stalledFor)
                }
            }
        }
    }
}
