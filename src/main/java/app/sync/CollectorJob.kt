package app.sync

/**
 * Collects the repository's source updates into [StateUpdater]; never returns.
 */
private suspend fun TvViewModel.collectorJob() {
    // Always case 0, so each emission only calls onSourceChanged.
    iptvRepository.sourceUpdates().collect(StateUpdater(this, 0))
}
