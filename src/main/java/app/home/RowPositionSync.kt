/*
 * Walks the home categories and queues one more page for each row still under its load limit,
 * waiting cooldownMillis between queued pages. The walk stops as soon as activeSyncId no longer
 * matches safeId. After each wait, the row is re-checked against the live UI state, because it may
 * have loaded or vanished in the meantime.
 */
package app.home

import com.zenvaria.tv.data.model.Category
import kotlinx.coroutines.delay

internal suspend fun HomeViewModel.syncRowPositions(safeId: String?, categories: List<Category>) {
    var enqueuedCount = 0
    for (category in categories) {
        // Continue-watching and collection rows are skipped. So are rows lacking an override, a
        // mode or a column count.
        if (category.id == "continue_watching" || category.id.startsWith("collection_row_")) continue
        if (channelOverrides.current[category.id] == null) continue
        val state = channelModes[category.id] ?: continue
        val version = gridColumns[category.id] ?: continue
        // Placeholders do not count toward the loaded size.
        val size = category.items.count { !it.isPlaceholder() }
        val fullIndex = loadedCountFor(category.id)
        val shouldReceive = HotCache.isWithinLimit(size, fullIndex, state.hasMore, isTopTenRow(category.id))
        if (!shouldReceive || version <= 0) continue
        // The first page goes out without delay. With three eligible rows, the wait happens only
        // before the second and the third.
        if (enqueuedCount > 0) {
            delay(cooldownMillis)
        }
        // Stop once a newer sync has taken over
        if (activeSyncId != safeId) return
        // Re-check against the current UI state after the delay
        val target = _uiState.value.categories.firstOrNull { it.id == category.id } ?: continue
        val targetState = channelModes[category.id] ?: continue
        val columns = gridColumns[category.id] ?: continue
        val targetSize = target.items.count { !it.isPlaceholder() }
        val targetIndex = loadedCountFor(category.id)
        if (HotCache.isWithinLimit(targetSize, targetIndex, targetState.hasMore, isTopTenRow(category.id)) && columns > 0) {
            enqueuePage(category.id, columns, preloadThumbs = true)
            enqueuedCount++
        }
    }
}
