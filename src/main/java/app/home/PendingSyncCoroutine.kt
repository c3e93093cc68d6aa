package app.home

/** Waits for the refresh job to finish; yields null when there is no such job. */
internal suspend fun HomeViewModel.pendingSync(): Unit? {
    // Reads refreshJob2 once, so a job assigned later is not awaited.
    return refreshJob2?.join()
}
