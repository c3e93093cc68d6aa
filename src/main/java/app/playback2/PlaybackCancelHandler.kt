package app.playback2

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/**
 * Completion handler for a view model job.
 *
 * Kind 0 clears the "preparing source" loading state when the source
 * preparation job was cancelled; any other kind clears the view model's
 * reference to the finished load job.
 */
class PlaybackCancelHandler(val viewModel: PlayerViewModel, val job: Job, val kind: Int) :
    (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> {
                val earlyCancel = cause is CancellationException
                // Acts only if this job is still the current preparation job, so a newer job's
                // loading state is left alone.
                if (earlyCancel && viewModel.sourcePrepareJob == job) {
                    val s = viewModel.uiState
                    val cur = s.value
                    // Exact text match: any other loading message belongs to a different step and
                    // is kept.
                    if (cur.isLoading && cur.loadingMessage == "Preparando fonte…") {
                        s.value = cur.copy(isLoading = false, awaitingRetry = false, loadingMessage = null)
                    }
                }
            }
            else -> {
                // Compared first so that a newer load job stored meanwhile is not cleared.
                if (viewModel.activeLoadJob == job) {
                    viewModel.activeLoadJob = null
                }
            }
        }
    }
}
