/*
 * A suspending wrapper that hands the items and timestamp straight to the view model's
 * persistItems.
 */
package app.discover

import com.zenvaria.tv.data.model.MediaItem

suspend fun SearchRefreshJob(
    viewModel: HomeViewModel3,
    items: ArrayList<MediaItem>,
    timestampMs: Long
) {
    viewModel.persistItems(items, timestampMs)
}
