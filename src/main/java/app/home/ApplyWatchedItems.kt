package app.home

import com.zenvaria.tv.data.model.Category

/**
 * Applies watched-state updates to the known categories, then rebuilds the rows
 * with the updated items.
 */
internal class ApplyWatchedItems(
    val viewModel: HomeViewModel,
    val rows: List<*>,
    val fallbackRows: List<*>,
) : suspend (List<Pair<String, WatchedUpdate>>) -> Unit {

    override suspend fun invoke(updates: List<Pair<String, WatchedUpdate>>) {
        for ((id, update) in updates) {
            // Updates whose id has no category are skipped here, but their items still reach
            // rebuildRows.
            val category = (viewModel.categoryIndex.value as Map<*, *>)[id] as Category?
            if (category != null) {
                viewModel.applyWatchedUpdate(category, update)
            }
        }
        // Rows are rebuilt once after all updates, even for an empty list.
        viewModel.rebuildRows(rows, updates.map { it.second.item }, fallbackRows)
    }
}
