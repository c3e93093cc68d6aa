/*
 * Merges one freshly fetched page for the row `item` into the current home categories and
 * publishes the result to uiState. It starts from a copy of the current rows keyed by id. A
 * non-empty watchSource rebuilds the row and seeds its pagination state. An empty or null source
 * may instead hide the row, drop it and launch a reload, insert placeholders, or remove a row
 * whose items are all watched. Finally it rebuilds the list with the continue-watching items,
 * syncs any rebuilt row and schedules a follow-up refresh.
 */
package app.home

import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem2
import com.zenvaria.tv.data.repository.CategoryPageResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContinueWatchingSync2(
    private val repository: HomeViewModel,
    private val watchSource: CategoryPageResult?,
    private val item: MediaItem2,
    private val items: List<Any>
) {
    suspend operator fun invoke() {
        var rebuiltCategory: Category? = null

        // Insertion-ordered copy of the current rows, so replacing an id keeps that row's position
        // in the list.
        val appliedResults = linkedMapOf<String, Category>()
        repository.uiState.value.categories.forEach { cat ->
            appliedResults[cat.id] = cat
        }

        if (watchSource != null && watchSource.items.isNotEmpty()) {
            val response = Category(
                id = item.id,
                title = item.title,
                items = watchSource.items
            )
            val normalizedResponse = HomeViewModel.buildCategory(
                response = response
            )
            val existingRow = appliedResults[item.id]
            val rebuilt = repository.rebuildCategory(
                normalizedResponse,
                existingCategory = existingRow,
                category = item,
            )
            rebuiltCategory = rebuilt
            HomeViewModel.updateRowState(repository, item.id, 0, watchSource)
            // getOrPut keeps an existing pagination state and only creates a new one with hasMore
            // off for collection rows; loadedCount is overwritten in both cases.
            val state = repository.catalogCache.getOrPut(item.id) {
                CategoryPaginationState(
                    0,
                    5,
                    watchSource.hasMore && !HomeViewModel.isCollectionItem(repository, item.id)
                )
            }
            state.loadedCount = rebuilt.items.size
            appliedResults[item.id] = rebuilt
        } else {
            val existingCategory = appliedResults[item.id]
            // True only when watchSource is non-null with no items and hasOnlyWatched agrees; a
            // null watchSource makes it false.
            val onlyWatched = watchSource?.items.isNullOrEmpty() && watchSource != null && HomeViewModel.hasOnlyWatched(item, watchSource)
            // A null watchSource skips both branches, so hiddenIds is left unchanged.
            if (watchSource?.items.isNullOrEmpty() && watchSource != null && !onlyWatched) {
                repository.hiddenIds.add(item.id)
            } else if (onlyWatched) {
                repository.hiddenIds.remove(item.id)
            }
            val refreshed = appliedResults[item.id]
            val rawEmpty = watchSource?.items.isNullOrEmpty() && watchSource != null
            // The row is dropped and its rail and hidden entries cleared; loadRow then runs on the
            // IO dispatcher in viewModelScope and can outlive this call.
            if (rawEmpty && !onlyWatched && repository.isRowEmpty(item.id, refreshed)) {
                appliedResults.remove(item.id)
                repository.collectionRails.remove(item.id)
                repository.hiddenRows.remove(item.id)
                val profileId = repository.activeProfileId
                val rowKey = repository.rowKey(
                    item,
                    repository.activeSession.items,
                    profileId,
                    repository.currentProfileId
                )
                repository.viewModelScope.launch(Dispatchers.IO) {
                    repository.loadRow(item, rowKey, profileId)
                }
            } else if (watchSource?.items.isNullOrEmpty() && onlyWatched && existingCategory == null) {
                val placeholders = repository.createPlaceholders()
                appliedResults[item.id] = Category(
                    id = item.id,
                    title = item.title,
                    items = placeholders
                )
            }
            // refreshed was read before the removal and placeholder steps above, so this check
            // sees the row as it stood before them.
            if (!refreshed?.items.isNullOrEmpty()) {
                val allWatched = refreshed?.items?.all { it.isWatched } == true
                if (allWatched && !onlyWatched) {
                    appliedResults.remove(item.id)
                }
            }
        }

        val currentState = repository.uiState.value
        val updatedCategories = HomeViewModel.buildCategories(
            categories = appliedResults.values.toList(),
            continueWatching = items
        )
        // Snapshot of hasMore for each cached catalog, taken after this row's state was seeded.
        val paginationSnapshot = repository.catalogCache.mapValues { it.value.hasMore }
        repository.uiState.value = currentState.copy(
            categories = updatedCategories,
            paginationStates = paginationSnapshot
        )

        // Only set when the non-empty branch rebuilt the row.
        rebuiltCategory?.let { repository.syncItems(listOf(it)) }

        HomeViewModel.scheduleRefresh(
            repository,
            watchItems = items
        )
    }
}
