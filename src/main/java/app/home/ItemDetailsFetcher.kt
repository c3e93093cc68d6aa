/*
 * Loads an item's details from the content repository by media type and id; the result may be
 * null.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem

class ItemDetailsFetcher(
    private val viewModel: HomeViewModel,
    private val item: MediaItem,
) {
    suspend fun fetch(): MediaItem? = viewModel.contentRepository.loadItemDetails(item.mediaType, item.id)
}
