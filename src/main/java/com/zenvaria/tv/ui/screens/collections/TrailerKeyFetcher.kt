/*
 * Fetches a title string for one media item from the repository. It returns null on any ordinary
 * exception and rethrows cancellation, so the calling coroutine still stops.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem
import java.util.concurrent.CancellationException

internal class TrailerKeyFetcher(
    private val viewModel: CollectionsStateHolder,
    private val item: MediaItem,
) {

    suspend operator fun invoke(): String? =
        try {
            viewModel.repository.fetchTitleAsync(item)
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (_: Exception) {
            null
        }
}
