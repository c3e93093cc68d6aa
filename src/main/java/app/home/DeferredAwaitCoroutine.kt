/*
 * Suspends until one value arrives on the view model's event channel, then discards it.
 */
package app.home

private class DeferredAwaitCoroutine(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        viewModel.eventChannel.receive()
    }
}
