package app

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ZenvariaApplication.backgroundGate, which MainActivity drives: exitApp pauses it
 * (`paused.compareAndSet(false, true)` then [onPause]) before launching the application's
 * shutdown, and the next MainActivity.onCreate in the same process resumes it
 * (`paused.compareAndSet(true, false)` then [onResume]). [paused] is only changed by those
 * compare-and-sets, so each call here runs once per exit and once per return.
 *
 * Pausing ends the [tracker] (the opening and session work stop starting anything); resuming
 * reopens it on [scope], the application scope, so the work restarts that the shutdown stopped.
 */
class BackgroundGate(
    private val tracker: ForegroundTracker,
    private val scope: CoroutineScope,
) {
    val paused = AtomicBoolean(false)

    @Volatile
    private var resumeJob: Job? = null

    fun onPause() {
        // A reopen still running from an earlier return is dropped: the app is leaving again.
        resumeJob?.cancel()
        resumeJob = null
        tracker.end()
    }

    fun onResume() {
        resumeJob = scope.launch { tracker.reopen() }
    }
}
