package app.home

import app.core.AppLogger
import kotlinx.coroutines.flow.drop
import java.util.concurrent.CancellationException

/**
 * Observe network changes and refetch on reconnect.
 */
class NetworkObserverJob(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        try {
            // Skip the current state and only react to later changes.
            viewModel.networkMonitor.isOnline
                .drop(1)
                .collect { online ->
                    if (online) {
                        viewModel.refetch()
                    }
                }
        } catch (e: CancellationException) {
            // Rethrow cancellation so the job stops with its scope rather than logging it as a
            // failure.
            throw e
        } catch (e: Exception) {
            // Any other error is logged and ends observation; it is not restarted here.
            AppLogger.error("HomeVM", "network observer failed", e)
        }
    }
}
