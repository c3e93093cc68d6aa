package app.home

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType

/**
 * Applies a loaded category list to the home state. On the first run the
 * list is published with a continue-watching row in front (the current one
 * when it holds only unwatched entries, otherwise five placeholder items)
 * and the featured item is chosen; later runs only merge [logoCache].
 */
internal class ContinueWatchingRowUpdater(
    private val categories: List<Category>,
    private val viewModel: HomeViewModel,
    private val item: MediaItem?,
    private val logoCache: Map<String, String>,
) {
    fun update() {
        // An empty list returns before isBusy is touched, so the next non-empty list still takes
        // the first-run path.
        if (categories.isEmpty()) return
        val memoryHits = logoCache
        val awaitingPriority = viewModel.isBusy
        // isBusy is set on the first run and not cleared here, so every later call only merges
        // logoCache.
        if (awaitingPriority) {
            // Persist only when merging the entries actually changed something.
            val didMutate = memoryHits.isNotEmpty() && viewModel.putMemoryEntries(memoryHits)
            if (didMutate) viewModel.flushPendingWrites()
        } else {
            viewModel.isBusy = true
            viewModel.putMemoryEntries(memoryHits)

            // Any incoming continue-watching row is dropped. Index 0 is filled below with the
            // current row or with five placeholders whose ids run from -1 to -5.
            val nonContinueCategories = categories.filterNot { it.id == "continue_watching" }.toMutableList()
            val currentState = viewModel.uiState.value
            // Keep the existing row only if it has entries and none of them is watched.
            val currentContinueRow = currentState.categories.firstOrNull { row ->
                row.id == "continue_watching" && row.items.isNotEmpty() && row.items.none { it.isWatched }
            }

            if (currentContinueRow != null) {
                nonContinueCategories.add(0, currentContinueRow)
            } else {
                val continueItems = (1..5).map { idx ->
                    MediaItem(id = (-idx), title = "", mediaType = MediaType.MOVIE, isPlaceholder = true)
                }
                nonContinueCategories.add(0, Category(id = "continue_watching", name = "Continuar assistindo", items = continueItems))
            }

            // If the current item sits in the incoming continue-watching row,
            // feature the first item of the next row instead.
            val currentItem = item
            val firstItem = categories.firstOrNull()
            val itemToKeepFeatured = if (
                currentItem != null &&
                firstItem?.id == "continue_watching" &&
                firstItem.items.any { it.key() == currentItem.key() }
            ) {
                // Index 1 is the first row after the continue-watching row. With no such row, or
                // an empty one, the current item stays featured.
                nonContinueCategories.getOrNull(1)?.items?.firstOrNull() ?: currentItem
            } else {
                null
            }

            val finalFeaturedItem = itemToKeepFeatured
                ?: if (currentItem != null && !HomeViewModel.isCollectionItem(currentItem)) {
                    currentItem
                } else {
                    HomeViewModel.findFeaturedItem(nonContinueCategories)
                }

            val currentFeatured = currentState.featuredItem
            val carryForwardBd = currentState.featuredKey
            // The existing featured item wins only when both it and featuredKey are set. The key
            // survives only if the resolved item equals the current one.
            val resolvedFeatured = if (currentFeatured != null && carryForwardBd != null) currentFeatured else finalFeaturedItem
            val carryForwardBdInit = if (resolvedFeatured == currentFeatured) carryForwardBd else null

            viewModel.uiState.value = currentState.copy(
                isLoading = false,
                categories = nonContinueCategories,
                featuredItem = resolvedFeatured,
                featuredKey = carryForwardBdInit,
            )
            viewModel.clearPendingSelection()
            viewModel.syncCacheEntries(viewModel.copyLocalCache())
            viewModel.refreshEpg(false)
        }
    }
}
