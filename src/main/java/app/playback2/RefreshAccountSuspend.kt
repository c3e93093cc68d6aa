/*
 * Suspends until the view model's subtitle repository finishes refreshing.
 */
package app.playback2

private class RefreshAccountSuspend(
    private val viewModel: PlayerViewModel
) {
    suspend operator fun invoke() {
        viewModel.subtitleRepository.refresh()
    }
}
