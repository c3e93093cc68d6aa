/*
 * Suspends until one event arrives on the view model's eventChannel, then drops the received
 * value.
 */
package app.home

class EventChannelCollector(
    private val viewModel: HomeViewModel
) {
    suspend fun run() {
        viewModel.eventChannel.receive()
    }
}
