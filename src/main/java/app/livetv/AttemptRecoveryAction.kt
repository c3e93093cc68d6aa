/*
 * Wraps a playback recovery call as a one-argument function object. The channel, the recovery
 * coordinator, the runtime, the tuning controller, the shared state holders, the job arrays and
 * the scope are fixed at construction. Each call forwards them with the given reason to
 * attemptPlaybackRecovery and returns its Boolean.
 */
package app.livetv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

private class AttemptRecoveryAction(
    private val channel: EnrichedChannel,
    private val recoveryCoordinator: LiveTvSourceRecoveryCoordinator,
    private val lastRecoveryAt: MutableLongState,
    private val recoveryPending: MutableState<Boolean>,
    private val recoveryJobs: Array<Job?>,
    private val sourcePairs: Array<Pair<String, String>>,
    private val recoveryRuntime: LiveTvSourceRecoveryRuntime,
    private val tuningController: LiveTvTuningController,
    private val retryEpoch: MutableLongState,
    private val scopeJobs: Array<Job?>,
    private val scope: CoroutineScope,
    private val lastError: MutableState<String?>
) : Function1<String, Boolean> {
    override fun invoke(reason: String): Boolean {
        // State holders and arrays are passed by reference, so any writes made during recovery
        // reach every other holder of the same objects.
        return attemptPlaybackRecovery(
            this.channel,
            this.recoveryCoordinator,
            this.lastRecoveryAt,
            this.recoveryPending,
            this.recoveryJobs,
            this.sourcePairs,
            this.recoveryRuntime,
            this.tuningController,
            this.retryEpoch,
            this.scopeJobs,
            this.scope,
            this.lastError,
            reason
        )
    }
}
