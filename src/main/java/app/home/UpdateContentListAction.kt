package app.home

import com.zenvaria.tv.data.repository.CategoryPageResult

/**
 * The paged-result absorption core of the loader. Takes the fetched page and does only
 * synchronous work: read the category list, dedup, merge, derive hasMore, record it per
 * category, then write the lists back to the source-of-truth and bump uiState exactly once.
 * Returns the newly added items and the updated categories, or null when nothing was added.
 */
class UpdateContentListAction(
    val viewModel: HomeViewModel,
    val result: CategoryPageResult,
    val categoryId: String,
    val pagination: CategoryPaginationState,
    continuation: ag.d_2?,
) : cg.i_2(2, continuation), (Any?, Any?) -> Any? {

    override fun invoke(o: Any?, o1: Any?): Any? =
        (v(o1 as ag.d_2, o) as UpdateContentListAction).z(Unit)

    override fun v(d: ag.d_2, o: Any?): ag.d_2 =
        UpdateContentListAction(viewModel, result, categoryId, pagination, d)

    override fun z(o: Any?): Any? {
        androidx.leanback.transition.c_2.J(o)
        val state = viewModel.uiStateFlow.value
        val category = state.categories.firstOrNull { it.id == categoryId }
        if (category != null) {
            val visibleItems = category.items.filter { !it.isHidden }
            // A replacing page starts from an empty list, so every fetched item counts as fresh.
            // Otherwise only non-hidden items are kept, which means hidden items are dropped from
            // the merged list.
            val existingItems = if (result.replacesExisting) emptyList() else visibleItems
            val seenKeys = HashSet<Any?>()
            for (item in existingItems) {
                seenKeys.add(HomeViewModel.itemKey(item))
            }
            // Only items whose key is not shown yet (and not repeated within the page) are new.
            val freshItems = result.items.filter { seenKeys.add(HomeViewModel.itemKey(it)) }
            if (freshItems.isNotEmpty()) {
                var merged = existingItems + freshItems
                val cappedIds = HomeViewModel.cappedCategoryIds
                if (categoryId in cappedIds) {
                    // A capped category never holds more than 10 items. For example, 8 shown plus
                    // 5 fresh gives 13, which is cut to 10, so only 2 count as new.
                    merged = merged.take(10)
                }
                val newItems = merged.drop(existingItems.size)
                // This can be empty when a capped category already held 10 items; then the state
                // is left untouched and null is returned.
                if (newItems.isNotEmpty()) {
                    // A capped category that has reached 10 reports no more pages, whatever the
                    // page said.
                    val hasMore = result.hasMore && (categoryId !in cappedIds || merged.size < 10)
                    val categories = state.categories.map {
                        if (it.id == categoryId) it.copy(items = merged) else it
                    }
                    // Counts only visible items, because hidden ones were filtered out above.
                    pagination.loadedCount = merged.size
                    pagination.hasMore = hasMore
                    val newState = state.copy(
                        categories = categories,
                        categoryHasMore = state.categoryHasMore + Pair(categoryId, hasMore),
                    )
                    viewModel.uiStateFlow.value = newState
                    return Pair(newItems, categories)
                }
            }
        }
        return null
    }
}
