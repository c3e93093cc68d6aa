package app.details

/**
 * Calls markEpisodeWatchedLocally on the view model's repository; any failure is
 * wrapped in the returned [Result].
 */
suspend fun SyncCoroutine(slotIndex: DetailsViewModel, itemsCount: Int, ln: Int, viewModel: Int): Result<Unit> {
    // Exceptions become a failed Result instead of propagating to the caller.
    return runCatching<Unit> {
        slotIndex.traktRepository.markEpisodeWatchedLocally(itemsCount, ln, viewModel)
    }
}
