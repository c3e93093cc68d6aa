/*
 * Suspends until the view model's refresh repository completes its refresh call.
 */
package app.playback2

private suspend fun refreshRepositoryData(viewModel: PlayerViewModel) {
    viewModel.refreshRepository.refresh()
}
