package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.core.AppLogger
import kotlin.coroutines.cancellation.CancellationException

class ContinueWatchingLoader(
    private val repository: HomeViewModel,
    private val rowKey: String
) {
    suspend fun run(scope: CoroutineScope) {
        repository.delayBeforeRefresh()
        val itemCount = repository.fetchItemCount()

        // 1. Rows that are available right away
        val profileRows = try {
            repository.filterMissingKeys()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
        if (profileRows.isNotEmpty()) {
            repository.applyRows(profileRows, rowKey, null, itemCount, 8)
        }

        // 2. Cached rows, only read while Trakt is connected
        val matchedImages = runCatching {
            // Any failure while reading the connection state counts as not connected.
            repository.traktRepository.observeConnection().first()
        }.getOrDefault(false)

        val stateRows = if (matchedImages) {
            val stateResult = runCatching { repository.loadCachedContinueWatching() }
            stateResult.exceptionOrNull()?.let { e ->
                AppLogger.captureException(e, mapOf("error_area" to "ContinueWatching", "cw_phase" to "preload_startup"))
            }
            val cached = stateResult.getOrNull()
            val rows = cached?.rows ?: emptyList()
            if (rows.isNotEmpty()) {
                repository.applyRows(rows, rowKey, cached?.itemKeys ?: emptySet(), itemCount, 4)
            }
            rows
        } else {
            emptyList()
        }

        // 3. Fresh load
        val freshResult = runCatching { repository.loadContinueWatching(matchedImages) }
        freshResult.exceptionOrNull()?.let { e ->
            AppLogger.captureException(e, mapOf("error_area" to "ContinueWatching", "cw_phase" to "fresh"))
        }
        val continueResult = freshResult.getOrNull()

        val phase2Rows = continueResult?.rows ?: emptyList()
        val hadEarlierRows = profileRows.isNotEmpty() || stateRows.isNotEmpty()

        // Fresh rows replace what is shown only when nothing usable came earlier or the result
        // asks for a retry; otherwise earlier rows stay.
        if (phase2Rows.isEmpty() || continueResult?.shouldRetry == true || !hadEarlierRows) {
            if (phase2Rows.isNotEmpty()) {
                repository.applyRows(phase2Rows, rowKey, continueResult?.itemKeys ?: emptySet(), itemCount, 4)
            } else if (continueResult?.hadContinueItems == true) {
                withContext(Dispatchers.Main) {
                    repository.clearContinueWatching(rowKey)
                }
            } else if (profileRows.isEmpty() && stateRows.isEmpty()) {
                withContext(Dispatchers.Main) {
                    repository.markContinueWatchingEmpty(rowKey)
                }
            }
        }

        // Flags the case where the connection is up but neither the cache nor the fresh load
        // produced rows.
        if (matchedImages && stateRows.isEmpty() && phase2Rows.isEmpty()) {
            AppLogger.captureMessage("ContinueWatching", "trakt_connected_empty_all_paths", "warning")
        }
    }
}
