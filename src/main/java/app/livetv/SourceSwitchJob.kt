package app.livetv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Applies the pending source once no load job is running. While one is, waits for that job to
 * complete and runs again. The pending source is dropped either way and only applied if the
 * generation, channel id and revision still match.
 */
private fun collector(
    pendingClass3: Array<Pair<PendingSource, Long>?>,
    inFlight: Array<Job?>,
    switcher: SourceSwitcher,
    loadTracker: LoadTracker,
    awaitedJob: Array<Job?>,
    scope: CoroutineScope,
    currentGeneration: MutableLongState,
    currentChannelId: MutableState<String?>,
    currentRevision: MutableLongState,
) {
    val entry = pendingClass3[0] ?: return
    val (src, generation) = entry
    val job = inFlight[0]
    // A running load with no tracked job can't be awaited, so the source is applied right away.
    if (isLoadRunning(loadTracker, inFlight) && job != null) {
        // Registers at most one completion callback per job, so repeated calls during the same
        // load don't stack relaunches.
        if (awaitedJob[0] !== job) {
            awaitedJob[0] = job
            job.invokeOnCompletion {
                scope.launch {
                    collector(
                        pendingClass3, inFlight, switcher, loadTracker, awaitedJob, scope,
                        currentGeneration, currentChannelId, currentRevision,
                    )
                }
            }
        }
    } else {
        // Cleared before the staleness check, so a stale source is discarded, not retried.
        pendingClass3[0] = null
        if (currentGeneration.longValue == generation &&
            currentChannelId.value == src.channelId &&
            currentRevision.longValue == src.revision
        ) {
            switcher.switchTo(src)
        }
    }
}
