/*
 * Loads artwork for one item through the owner's repository. Any ordinary exception becomes null,
 * while cancellation is rethrown so the caller's coroutine still stops.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem
import java.util.concurrent.CancellationException

class ItemFetchCoroutine(
    val owner: CollectionsStateHolder,
    val item: MediaItem
) {
    suspend fun fetch(): MediaItem? {
        try {
            return owner.repository.loadArtwork(item)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            return null
        }
    }
}
