/*
 * Asks the API service for an item's trailer key by media type, id and title. Ordinary errors give
 * null, and cancellation is rethrown so that timeouts still end the call.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem
import java.util.concurrent.CancellationException

internal class TrailerKeyRemoteFetcher(
    private val viewModel: CollectionsStateHolder,
    private val item: MediaItem,
) {

    suspend operator fun invoke(): String? =
        try {
            viewModel.repository.services.apiService.fetchTrailerKey(item.mediaType, item.id, item.title)
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (_: Exception) {
            null
        }
}
