/*
 * Suspends until the view model's bufferJob2 finishes, and returns null when there is no job.
 */
package app.playback2

private class PendingJobAwaiter(
    private val viewModel: PlayerViewModel
) {
    suspend operator fun invoke(): Unit? {
        return viewModel.bufferJob2?.join()
    }
}
