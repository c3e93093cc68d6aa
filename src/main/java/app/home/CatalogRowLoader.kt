/*
 * Loads catalog rows concurrently, launching one coroutine per catalog on the owner's load
 * dispatcher. The coroutines share a semaphore of workerCount permits and a channel that carries
 * each worker's row back to the loader.
 */
package app.home

import com.zenvaria.tv.data.model.CatalogRequest
import com.zenvaria.tv.data.model.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

class CatalogRowLoader(
    private val catalogs: List<CatalogRequest>,

    private val parallelism: Int,

    private val owner: HomeViewModel,

    private val onRow: suspend (CatalogRequest) -> Category?,

    private val existing: List<Category>,

    private val freshnessMs: Long
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Category> {
        if (catalogs.isEmpty()) return emptyList()
        // Keeps the permit count between 1 and the number of catalogs: parallelism 0 gives 1, and
        // parallelism 8 with 3 catalogs gives 3.
        val workerCount = parallelism.coerceIn(1, catalogs.size)
        val rowChannel = Channel<Category?>(capacity = workerCount)
        val semaphore = Semaphore(workerCount)
        catalogs.forEach { catalog ->
            scope.launch(owner.loadDispatcher) { CatalogRowWorker(semaphore, catalog, rowChannel, onRow)() }
        }
        val rows = ArrayList<Category>()
        // Receives exactly one value per catalog. Non-null rows are kept in arrival order and
        // applied to the owner at once; null values are dropped.
        repeat(catalogs.size) {
            val row = rowChannel.receive()
            if (row != null) { rows += row; owner.applyLoadedRow(row, existing, freshnessMs) }
        }
        rowChannel.close()
        return rows
    }
}
