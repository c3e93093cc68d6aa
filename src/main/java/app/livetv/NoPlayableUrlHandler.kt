/*
 * Handles a channel whose source resolved to no playable URL. It records the source start with the
 * recovery tracker and reports any current URL through recordRetry with false. It then builds a
 * resolver failure event and hands it, with the job and source arrays, to handleNoPlayableUrl,
 * whose result it returns.
 */
package app.livetv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

private class NoPlayableUrlHandler(
    val tracker: PlaybackRecovery,
    val config: PlaybackPolicy,
    val logger: Logger2,
    val startTimeMs: MutableLongState,
    val currentUrl: MutableState<String?>,
    val playbackController: PlaybackHealthReporter,
    val sourceJobs: Array<Job>,
    val sourcePairs: Array<vf.l_2<EnrichedSource, Array<Any>>>,
    val resolver: PlaybackRecovery2,
    val sourceSelector: PlaybackController2,
    val startTimestamp: MutableLongState,
    val deferredJobs: Array<Job>,
    val scope: CoroutineScope,
    val errorState: MutableState<Any?>
) : (EnrichedChannel) -> Any? {
    override fun invoke(channel: EnrichedChannel): Any? {
        val _noPlayableSrc = channel.source
        // The playback generation is the current startTimeMs value; it is used both for the
        // tracker and for the event.
        val _noPlayableGen = startTimeMs.longValue
        val _noPlayableNow = android.os.SystemClock.elapsedRealtime()
        tracker.startSource(_noPlayableGen, _noPlayableNow, _noPlayableSrc.id)
        currentUrl.value?.let { cur -> playbackController.recordRetry(cur, false) }
        // Cleared only after reporting, so the retry is recorded against the URL that was active.
        currentUrl.value = null
        // observedAtMs reads the clock again, so it can be slightly later than the time given to
        // startSource.
        val noPlayableEvent = LiveTvSourceFailure(
            physicalId = _noPlayableSrc.id,
            playbackGeneration = _noPlayableGen,
            cause = ErrorSource.RESOLVER,
            reason = "resolver_no_playable_url",
            observedAtMs = android.os.SystemClock.elapsedRealtime()
        )
        return handleNoPlayableUrl(
            sourceJobs = sourceJobs,
            sourcePairs = sourcePairs,
            resolver = resolver,
            sourceSelector = sourceSelector,
            startTimestamp = startTimestamp,
            deferredJobs = deferredJobs,
            scope = scope,
            errorState = errorState,
            startTimeMs = startTimeMs,
            noPlayableEvent = noPlayableEvent
        )
    }
}
