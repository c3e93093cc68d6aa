/*
 * Collects the watchlist flow into a FlowCollectorBlock, suspending until the flow completes or
 * the caller is cancelled.
 */
package app.details

class ObserveLoadingJob(
    private val viewModel: DetailsViewModel
) {
    suspend fun invoke() {
        viewModel.watchlistRepository.observeWatchlist().collect(FlowCollectorBlock(viewModel, 1))
    }
}
