/*
 * Fills the continue-watching row from up to three sources: rows available at once, cached rows
 * read only when Trakt reports a connection, then a fresh load. Each of the first two sources
 * applies its rows under rowKey when it has any. Fresh rows are applied only in some cases, and an
 * empty fresh result may clear the row or mark it empty. Failures in the cached and fresh loads
 * are logged and count as no rows.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.core.AppLogger
import kotlin.coroutines.cancellation.CancellationException

class ContinueWatchingLoader(
    private val viewModel: HomeViewModel,
    private val rowKey: String
) {
    suspend fun run(scope: CoroutineScope) {
        viewModel.delayBeforeRefresh()
        val itemCount = viewModel.fetchItemCount()

        // 1. Rows that are available right away
        val profileRows = try {
            viewModel.filterMissingKeys()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; any other failure just means
            // no immediate rows.
            throw e
        } catch (e: Exception) {
            emptyList()
        }
        if (profileRows.isNotEmpty()) {
            viewModel.applyRows(profileRows, rowKey, null, itemCount, 8)
        }

        // 2. Cached rows, only read while Trakt is connected
        val traktConnected = runCatching {
            // A failed connection check counts as not connected, which skips the cached step.
            viewModel.traktRepository.observeConnection().first()
        }.getOrDefault(false)

        val stateRows = if (traktConnected) {
            val stateResult = runCatching { viewModel.loadCachedContinueWatching() }
            stateResult.exceptionOrNull()?.let { e ->
                AppLogger.captureException(e, mapOf("error_area" to "ContinueWatching", "cw_phase" to "preload_startup"))
            }
            val cached = stateResult.getOrNull()
            val rows = cached?.rows ?: emptyList()
            if (rows.isNotEmpty()) {
                viewModel.applyRows(rows, rowKey, cached?.itemKeys ?: emptySet(), itemCount, 4)
            }
            rows
        } else {
            emptyList()
        }

        // 3. Fresh load
        val freshResult = runCatching { viewModel.loadContinueWatching(traktConnected) }
        freshResult.exceptionOrNull()?.let { e ->
            AppLogger.captureException(e, mapOf("error_area" to "ContinueWatching", "cw_phase" to "fresh"))
        }
        val continueResult = freshResult.getOrNull()

        val phase2Rows = continueResult?.rows ?: emptyList()
        val hadEarlierRows = profileRows.isNotEmpty() || stateRows.isNotEmpty()

        // Fresh rows are applied only if no earlier step showed rows or the result asks for a
        // retry. For example, with cached rows shown and three fresh rows without a retry, the
        // cached rows stay.
        if (phase2Rows.isEmpty() || continueResult?.shouldRetry == true || !hadEarlierRows) {
            if (phase2Rows.isNotEmpty()) {
                viewModel.applyRows(phase2Rows, rowKey, continueResult?.itemKeys ?: emptySet(), itemCount, 4)
            } else if (continueResult?.hadContinueItems == true) {
                withContext(Dispatchers.Main) {
                    viewModel.clearContinueWatching(rowKey)
                }
            } else if (profileRows.isEmpty() && stateRows.isEmpty()) {
                withContext(Dispatchers.Main) {
                    viewModel.markContinueWatchingEmpty(rowKey)
                }
            }
        }

        if (traktConnected && stateRows.isEmpty() && phase2Rows.isEmpty()) {
            AppLogger.captureMessage("ContinueWatching", "trakt_connected_empty_all_paths", "warning")
        }
    }
}
