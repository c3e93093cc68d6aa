package app.details

import com.zenvaria.tv.data.model.MediaType

/**
 * Runs the item load block for [viewer] and [contentId] through
 * [DetailsLoader.runSuspendBlock] under the "item" key and returns its result.
 */
suspend fun LoadItemCoroutine(viewer: MediaType, viewModel: DetailsViewModel, contentId: Int): Any? {
    // The result is returned as Any? from runSuspendBlock, so callers must cast it.
    return DetailsLoader.runSuspendBlock("item", DetailsFetchBlock(viewer, viewModel, contentId, null, 1))
}
