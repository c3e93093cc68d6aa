/*
 * Swaps the live football row in the home UI state for a new category, or removes it when the
 * category is null. It rebuilds the category list, the row map and the focused item from the
 * current uiState, then applies all three together through HomeViewModel.updateUiState.
 */
package app.home

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem

class CatalogUpdate(
    private val cache: HomeViewModel,
    private val category: Category?
) {
    suspend fun run() {
        val value = cache.uiState.value
        val categories = value.categories
        val kept = java.util.ArrayList<Category>()
        for (item in categories) {
            // Any earlier live row is dropped first, so the new one is never added twice.
            if (item.id != "football_live_home") {
                kept.add(item)
            }
        }
        val withLiveRow = kept.toMutableList()
        if (category != null) {
            withLiveRow.add(category)
        }

        val newCategories = 
        LiveTvIcons.normalizeCategories(
            HomeViewModel.arrangeCategories(withLiveRow, cache.activeSession.profileIds)
        )

        val focusedItem = value.focusedItem
        val focusedId: Int? = focusedItem?.takeIf { cache.hasKnownId(it) }?.id
        var focused: MediaItem? = null
        // Keep the focus on the same item if the live row still contains it.
        if (focusedId != null && category != null) {
            focused = category.items?.firstOrNull { it.id == focusedId }
        }
        // If the known focused item is not in the live row, focus moves to the featured item of
        // the rebuilt list; an unknown or null focus is kept as it was.
        if (focused == null) {
            focused = if (focusedId != null) cache.findFeaturedItem(newCategories) else value.focusedItem
        }
        val map = value.rowsByKey.toMutableMap()
        map.remove("football_live_home")
        if (category != null) {
            map["football_live_home"] = false
        }
        HomeViewModel.updateUiState(cache, value, newCategories, map, focused, focused !== value.focusedItem && focusedId != null)
    }
}
