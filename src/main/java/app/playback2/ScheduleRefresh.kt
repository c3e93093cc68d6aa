package app.playback2

/**
 * Pushes new playback state, then suspends on the pending job, if any, before waiting on session
 * readiness with 1,200 ms.
 */
suspend fun scheduleRefresh(repository: PlayerViewModel, start: Long, end: Long, index: Int, enabled: Boolean, mode: Int) {
    repository.updatePlaybackState(start, end, index, enabled, mode, true)
    repository.pendingJob?.join()
    repository.sessionManager.waitForSessionReady(1_200L)
}
