/*
 * Saves the row cache after a delay: once delayMs has passed, it stores the row only if
 * currentRowsKey still equals expectedKey, so a rows change during the wait discards this save.
 */
package app.home

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.delay

internal suspend fun scheduledSave(
    viewModel: HomeViewModel,
    delayMs: Long,
    expectedKey: String,
    activeProfile: com.zenvaria.tv.data.model.Profile?,
    displayCollection: Category?,
    rowContent: List<MediaItem>,
    sourceKey: String,
    sourceHash: String
) {
    delay(delayMs)
    if (expectedKey != viewModel.currentRowsKey) return
    HomeViewModel.storeRowCache(
        viewModel,
        activeProfile,
        displayCollection,
        rowContent,
        sourceKey,
        sourceHash
    )
}
