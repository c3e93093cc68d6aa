/*
 * Applies cached row snapshots only while the version equals the last fetch time, updating
 * metadata for rows found in the active session and then filtering incomplete rows.
 */
package app.home

import com.zenvaria.tv.data.model.Category

internal class PendingUpdatesApplier(
    private val version: Long,
    private val viewModel: HomeViewModel2,
    private val prevRows: List<Category>,
    private val rows: List<Category>,
) {
    suspend fun apply(pending: List<Pair<String, HomeCatalogRowCacheSnapshot>>) {
        if (version == viewModel.getLastFetchTime2()) {
            for ((rowId, snapshot) in pending) { val existingItem = viewModel.getActiveSession().getRowsById()[rowId] ?: continue; viewModel.updateRowMetadata(existingItem, snapshot) }
            // Every pending category is passed here, including those skipped above.
            viewModel.filterIncompleteRows(prevRows, pending.map { it.second.category }, rows)
        }
    }
}
