package app.startup

import app.cast.CastManager
import app.sync3.SessionController

/**
 * Re-evaluates whether the session is forced active. Unless the controller is in the
 * foreground, the running jobs are stopped and the delayed fetch restart is awaited.
 */
private suspend fun debounceCheck() {
    // The block's last expression, the restartFetch result, becomes job.
    val job = synchronized(SessionController.lock) {
        val localSession = SessionController.visibility
        val phoneCasting = CastManager.isConnected() && SessionController.isSessionActive()
        if (phoneCasting != localSession.forced) {
            val wasFetching = localSession.isPlaying()
            localSession.forced = phoneCasting
            // sessions grows only on a change from not playing to playing.
            if (!wasFetching && localSession.isPlaying()) {
                localSession.sessions++
                localSession.started = true
            }
        }
        localSession.onActiveChanged(inForeground = false)
        SessionController.updateFlags()
        // A non-local return out of the inline synchronized block. It leaves debounceCheck and
        // keeps the jobs running.
        if (SessionController.inForeground) return
        SessionController.restartFetch(delayMs = 1500L)
    }
    SessionController.started = false
    SessionController.tvJob?.cancel()
    SessionController.tvJob = null
    SessionController.ondemandJob?.cancel()
    SessionController.ondemandJob = null
    // join() is called only after the lock is released, because a suspension point is not allowed
    // inside synchronized.
    job?.join()
}
