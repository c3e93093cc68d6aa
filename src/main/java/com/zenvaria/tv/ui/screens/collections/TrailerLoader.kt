/*
 * Loads the title string for one item in the background and stores it as logoUrl in the shared
 * state. Each state write applies only while requestId equals the holder's generation and
 * itemTitle equals key, so a stale request cannot overwrite a newer selection.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

internal class TrailerLoader(
    private val requestId: Int,
    private val item: MediaItem,
    private val viewModel: CollectionsStateHolder,
    private val key: String,
) {

    suspend fun load(scope: CoroutineScope) {
        val deferred = scope.async {
            TrailerKeyFetcher(viewModel, item).invoke()
        }
        // Waits up to 4 seconds at first; the fetch keeps running after that.
        val earlyResult = withTimeoutOrNull(4_000) { deferred.await() }
        if (earlyResult == null) {
            viewModel.state.update { current ->
                if (requestId != viewModel.generation || current.itemTitle != key) {
                    current
                } else {
                    current.copy()
                }
            }
        }
        val logoUrl = deferred.await()
        scope.ensureActive()
        viewModel.state.update { current ->
            if (requestId != viewModel.generation || current.itemTitle != key) {
                current
            } else {
                // A null or blank result keeps the existing logoUrl.
                current.copy(logoUrl = logoUrl?.takeIf(String::isNotBlank) ?: current.logoUrl)
            }
        }
    }
}
