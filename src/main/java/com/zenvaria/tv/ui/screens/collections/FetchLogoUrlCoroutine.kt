/*
 * Fetches one item's logo URL through the holder's repository chain. Cancellation is rethrown so
 * the calling coroutine still stops, and any other exception becomes null.
 */
package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem
import java.util.concurrent.CancellationException

class FetchLogoUrlCoroutine(
    private val holder: CollectionsStateHolder,
    private val item: MediaItem,
) {
    suspend operator fun invoke(): String? = try {
        holder.repository.getItemLabel.fetchCountryTitle.fetchLogoUrl(item.mediaType, item.id, item.title)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}
