/*
 * Applies a batch of cached row snapshots only while timestamp still equals lastFetchTime, so
 * results from an older fetch are ignored. Metadata is updated for each row, then every snapshot
 * entry goes to filterIncompleteRows.
 */
package app.home

import com.zenvaria.tv.data.model.CatalogRequest
import com.zenvaria.tv.data.model.Category

private class ItemUpdateCoroutine(
    private val timestamp: Long,

    private val viewModel: HomeViewModel,

    private val catalogs: List<CatalogRequest>,

    private val existing: List<Category>
) {
    suspend operator fun invoke(results: List<Pair<String, HomeCatalogRowCacheSnapshot>>) {
        if (this.timestamp != viewModel.lastFetchTime) return
        results.forEach { (rowId, rowSnapshot) ->
            val req = viewModel.activeSession.catalogRequestMap[rowId]
                ?: return@forEach
            viewModel.updateRowMetadata(req, rowSnapshot)
        }
        val allRows = results.map { (rowId, rowSnapshot) ->
            rowSnapshot.entry
        }
        viewModel.filterIncompleteRows(catalogs, allRows, this.existing)
    }
}
