/*
 * Runs when focus lands on a home row item and, once the snapshot still matches live state, pushes
 * that item into the hero area. It reads rows from _uiState and focus and tap timing from
 * gridState, may delay, then reads both again. It then asks HomeViewModel to load neighbours and
 * either refresh the item or select it with any locally cached details.
 */
package app.home

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.repository.RepositoryHelpers
import kotlinx.coroutines.delay

/** Loads the focused item into the hero area once focus has settled on it. */
internal suspend fun HomeRowFocusJob(
    gridState: PlayerStateHolder,
    viewModel: HomeViewModel,
    _uiState: MutableState<List<Category>>,
    value: HomeFocusedHeroSnapshot
) {
    val rows = _uiState.value
    // The job also stops when gridState.isReady() is true, or when the focused key is blank or
    // already belongs to the hero.
    if (rows.isEmpty() || gridState.isReady()) return
    if (value.focusedItemKey.isBlank() || value.focusedItemKey == value.heroItemKey) return

    val focusedRow = rows.getOrNull(value.rowIndex) ?: return
    val items = focusedRow.items ?: return
    items.getOrNull(value.itemIndex) ?: return
    // Both values are on the elapsedRealtime clock. For example, 400 ms elapsed counts as a fast
    // tap and waits, while 900 ms proceeds at once.
    val elapsedSinceTap = SystemClock.elapsedRealtime() - gridState.timeState.value
    val isFastTap = elapsedSinceTap < 650L
    val isIptvFocused = focusedRow.items
        ?.getOrNull(value.itemIndex)
        ?.takeIf { HomeViewModel.isIptvItem(it) } != null

    if (isFastTap) {
        // Wait out rapid focus moves, then stop if focus has moved elsewhere
        delay(if (isIptvFocused) 140L else 360L)
        if (gridState.rowIndexState.value != value.rowIndex ||
            gridState.itemIndexState.value != value.itemIndex ||
            gridState.isReady()
        ) {
            return
        }
    }

    // Rows are read again because they may have changed during the delay, and the key check drops
    // the job if that slot now holds a different item.
    val currentRows = _uiState.value
    val currentRow = currentRows.getOrNull(value.rowIndex) ?: return
    val currentItem = currentRow.items?.getOrNull(value.itemIndex) ?: return
    if (buildItemKey(currentItem) != value.focusedItemKey) return

    viewModel.loadAdjacent(value.rowIndex, value.itemIndex)

    // Non-IPTV items without a known id, and collection items, only get refreshItem and never
    // reach the details path.
    if (!HomeViewModel.isIptvItem(currentItem) && !HomeViewModel.hasKnownId(currentItem)) {
        viewModel.refreshItem(currentItem)
        return
    }
    if (HomeViewModel.isCollectionItem(currentItem)) {
        viewModel.refreshItem(currentItem)
        return
    }

    if (HomeViewModel.supportsDetails(currentItem)) {
        val mediaType = currentItem.mediaType
        val key = RepositoryHelpers.writeConcurrentMapValue(currentItem.id, mediaType, "_")
        // Playback and details work for the earlier selection is cancelled before the new item is
        // selected with whatever findLocal returned.
        viewModel.appCache.playbackJob?.cancel(null)
        viewModel.appCache.detailsJob?.cancel(null)
        val cached = viewModel.findLocal(key)
        viewModel.selectItem(currentItem, cached)
        viewModel.refreshDetails(currentItem)
    }
}
